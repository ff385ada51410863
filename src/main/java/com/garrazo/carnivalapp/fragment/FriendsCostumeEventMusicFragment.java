/*
 * Shows one of a friend's three collections (costumes, events or music) in a grid. On the costume
 * tab it also fills the friend's profile header, which lives in the host activity's layout.
 * getData picks a background loader by tabSelected and passes this fragment as the callback.
 * insertData then stores the result in commonList and builds a new grid adapter from it. Item taps
 * read the same commonList by position, so they depend on a load having delivered a list, and
 * pull-to-refresh reruns getData, replacing both list and adapter.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.CostumeEventMusicGridAdpater;
import com.garrazo.carnivalapp.async.FriendProfileAsync;
import com.garrazo.carnivalapp.async.MyFavouriteCommonAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.RoundedTransformation;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.youtube.Youtube_Player;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FriendsCostumeEventMusicFragment extends Fragment implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener
{	private ImageView ivProfileImage;
	private GridView gridViewPhotos;
	/**
	 * Of these activity-level views, only the three counts and tvfrinedName are written, and only
	 * by insertData on the costume tab.
	 */
	private TextView tvCostumeCount,tvEventCount,tvSongsPicks,tvAddTrip,tvHeaderFriendName,tvfrinedName,tvfriendCarnivalname,tvSelectCarnival;
	private int tabSelected;
	private String userId;
	private Context context;
	private View rootView;
	/**
	 * Set only in insertData and null until the first load returns. Taps index it by grid
	 * position, which lines up because the adapter is built from the same list.
	 */
	private ArrayList<CommonDataModel>commonList;
	private CostumeEventMusicGridAdpater adapter;
	/**
	 * Filled from the tapped item on the music tab and handed to the player screen.
	 */
	private String musicID,youTubeURL;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * tabSelected decides both what getData loads and how a tap is handled. Values other than 1, 2
	 * or 3 load nothing and ignore taps. It is also kept in the arguments, which a fragment
	 * recreated through the no-argument constructor gets back.
	 */
	public FriendsCostumeEventMusicFragment(int tabSelected) {
		this.tabSelected=tabSelected;
		Bundle bundle=new Bundle();
		bundle.putInt("tabSelected",tabSelected);
		setArguments(bundle);
	}
	/**
	 * Leaves tabSelected at 0 until onCreateView reads the arguments; with no arguments the
	 * fragment loads nothing and ignores taps.
	 */
	public FriendsCostumeEventMusicFragment() {
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
	{   rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_costume_event_music, null);
	    context=getActivity();
	    // A value in the arguments overrides the field; without arguments the field keeps whatever
	    // the constructor set.
	    if(getArguments()!=null)
	    	tabSelected=getArguments().getInt("tabSelected");
	    // These lookups search the host activity's view hierarchy, not rootView, so the activity's
	    // layout must hold these ids before insertData runs on the costume tab.
	    tvCostumeCount=(TextView) getActivity().findViewById(R.id.tv_costumeCount_myFriendProfile);
		tvEventCount=(TextView) getActivity().findViewById(R.id.tv_eventsCount_myFriendProfile);		
		tvSongsPicks=(TextView) getActivity().findViewById(R.id.tv_songsCount_myFriendProfile);		
		tvAddTrip=(TextView) getActivity().findViewById(R.id.tv_addTrip_MyFriendsProfile);		
		tvHeaderFriendName=(TextView) getActivity().findViewById(R.id.tv_myFriendsProfileHeaderBar);		
		tvfrinedName=(TextView) getActivity().findViewById(R.id.tv_userName_myFriendProfile);	
		tvfriendCarnivalname=(TextView) getActivity().findViewById(R.id.tv_carnival_myFriendProfile);	
		ivProfileImage=(ImageView) getActivity().findViewById(R.id.iv_user_myFiendsProfile);
		// The friend's id comes from the activity's launch intent, so every tab of this fragment
		// loads data for the same user.
		userId=getActivity().getIntent().getStringExtra("userID");
		gridViewPhotos=(GridView)rootView.findViewById(R.id.gridview_costume_event_music);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light,android.R.color.holo_red_light);
		// Loading starts on each view creation; results arrive later through insertData, after the
		// click listener below is in place.
		getData();
		gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			   if(tabSelected==1)
			   {
				   // Each branch saves a different code under the same preference key before
				   // acting: 107 for costumes, 105 for events, 104 for music.
				   CommonUtils.saveIntPreferences(context,"common_int_variable",107);
					// Items without an ID open no detail screen; only the preference is saved.
					if(commonList.get(position).ID!=null)
					{
					Intent intent= new Intent(context, CostumeInfoActivity.class);
					intent.putExtra("costumeId",commonList.get(position).ID);
					startActivity(intent);
					}
			   }
			   else if(tabSelected==2){
					CommonUtils.saveIntPreferences(context,"common_int_variable",105);
					if(commonList.get(position).ID!=null)
					{
					Intent intent= new Intent(context, EventInfoActivity.class);
					intent.putExtra("eventId",commonList.get(position).ID);
					startActivity(intent);
					}
				}
			   else if(tabSelected==3)
			   {
				   CommonUtils.saveIntPreferences(context,"common_int_variable",104);
					if(commonList.get(position).ID!=null)
					{
						musicID=commonList.get(position).ID;	
					}
					else
					{
						musicID=null;
					}
					// A music item opens the player only when its link is non-null and non-empty
					// and the device is online. With a null link the tap only saves the
					// preference; offline it shows the connection alert instead.
					if(commonList.get(position).youtube_link!=null)
					{
						   youTubeURL=commonList.get(position).youtube_link;
				      if (CommonUtils.isOnline(context))
					  {
						if (youTubeURL != null && youTubeURL.length() > 0)
						{
						Intent intnet = new Intent(context,Youtube_Player.class);
						intnet.putExtra("actionName", commonList.get(position).artist_name);
						intnet.putExtra("LIKECOUNT", commonList.get(position).musicTotalLike);
						intnet.putExtra("Image", commonList.get(position).post_thumnbail);
						intnet.putExtra("Title", commonList.get(position).post_title);
						intnet.putExtra("isFavorite", commonList.get(position).isFavorite);
						// musicID and band_id both carry the item's ID, so both are null together
						// when the ID is null.
						intnet.putExtra("musicID",musicID);
						intnet.putExtra("band_id",commonList.get(position).ID);
						intnet.putExtra("youTubeURL",youTubeURL);
						context.startActivity(intnet);
						}
						} else
						CommonUtils.showIntenetConnectionAlert(context);
			      }
				}
			   
			}
		});
    return rootView;
	}
	@Override
    public void onDetach() {
        super.onDetach();
        try {
        	//Fragment contains mChildFragmentManager which needs to be set to null
		    Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		    childFragmentManager.setAccessible(true);
		    childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
		    throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
		    throw new RuntimeException(e);
		}
    }
	/**
	 * Tab 1 requests the user profile, whose response also carries the costume list; tabs 2 and 3
	 * request the friend's events or music. Each loader receives context cast to Activity, so
	 * context must be an Activity. When offline only the alert is shown, and the grid keeps its
	 * current contents.
	 */
	private void getData()
	{
		if(tabSelected==1)
		{if(CommonUtils.isOnline(context))
		new FriendProfileAsync("userProfile",userId,(Activity)context,this).execute();
	    else CommonUtils.showIntenetConnectionAlert(context);
		}
		else if(tabSelected==2)
		{if(CommonUtils.isOnline(context))	
		new MyFavouriteCommonAsync("getMyFriendEvent","event",userId,(Activity)context,this,tabSelected).execute();
		else CommonUtils.showIntenetConnectionAlert(context);}
		else if(tabSelected==3)
		{if(CommonUtils.isOnline(context))	
		new MyFavouriteCommonAsync("getMyFriendMusic","music",userId,(Activity)context,this,tabSelected).execute();
		else CommonUtils.showIntenetConnectionAlert(context);
		}
		}
	@Override
	public void insertData(Object mData)
	{
		if(tabSelected==1){
			JsonResponseCommon json=(JsonResponseCommon) mData;
			tvCostumeCount.setText(json.totalCostume);
			tvEventCount.setText(json.totalEvent);
			tvSongsPicks.setText(json.totalMusic);
			if(json.userDetails!=null)
			{
			String profileImage=json.userDetails.friendAvatar;
			// A missing or blank avatar URL falls back to the bundled placeholder. Otherwise
			// Picasso loads the trimmed URL, resized to 100x100 and rounded.
			if(profileImage != null && profileImage.trim().length() > 0 ) 
			{          try{
		        	Picasso.with(context)
		        					.load(profileImage.trim())
		        					.transform(new RoundedTransformation(80, 0))
		        					.resize(100, 100)
		        					.into(ivProfileImage);
		        }catch (Exception e) {
		        	e.printStackTrace();
		        }
			}
			else {
				ivProfileImage.setImageResource(R.drawable.upload_photo);
			}
			tvfrinedName.setText(json.userDetails.user_name);
			}
			commonList=json.costumesList;
			// A null list leaves the grid's current adapter untouched, though commonList is now
			// null.
			if(commonList!=null)//to fill gridview
			{
				adapter=new CostumeEventMusicGridAdpater(getActivity(),commonList,tabSelected);
				gridViewPhotos.setAdapter(adapter);		
			}
		}
		else 
		{
			commonList=(ArrayList<CommonDataModel>) mData;
			CommonUtils.printLog(context, "== ====== response list for favourite ==========="+ commonList);
			if(commonList!=null)
			{
				adapter=new CostumeEventMusicGridAdpater(getActivity(),commonList,tabSelected);
				gridViewPhotos.setAdapter(adapter);		
			}
		}
	}

	@Override
	public void customNotify() {
		
	}
	@Override
	public void onRefresh() {
		// The spinner is hidden at once rather than when data arrives; getData then starts a fresh
		// load, and insertData replaces the adapter.
		swipeLayout.setRefreshing(false);
			getData();
		
	}
	@Override
	  public void onDestroyView() {
	    
	    // Closes the shared progress dialog a loader may still be showing before the view is torn
	    // down.
	    CommonUtils.dismissProgressDialog();
	    super.onDestroyView();
	   
	  }
}
