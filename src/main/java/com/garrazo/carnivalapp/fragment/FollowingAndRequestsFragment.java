/*
 * Lists either the user's friends (tab 1) or pending friend requests (tab 2), fetched by async
 * tasks that call back into insertData. The adapter gets three row listeners. Each one reads the
 * row position from the clicked view's tag, stores it with an action string in shared fields and
 * starts a server call. When that call finishes, customNotify removes that row locally, so it
 * depends on position and action still holding the values set by the click. Removing a friend also
 * posts a CountStatus event on EventBus, and item clicks on the friends tab open that friend's
 * profile.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.garrazo.carnivalapp.ProfileActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.FollowingRequestsAdpater;
import com.garrazo.carnivalapp.async.FriendListAsync;
import com.garrazo.carnivalapp.async.RemoveFriendAsnyc;
import com.garrazo.carnivalapp.async.RequestListAsync;
import com.garrazo.carnivalapp.async.SendFriendRequestAsnyc;
import com.garrazo.carnivalapp.common.datamodel.FriendListDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.CountStatus;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class FollowingAndRequestsFragment extends Fragment implements ParsingInterface,SwipeRefreshLayout.OnRefreshListener
{

	private Context context;
	private ListView lvFollowingRequests;
	/**
	 * Replaced whole by each insertData call; the row listeners and customNotify index into it by
	 * position.
	 */
	private ArrayList<FriendListDataModel> commonList;
	/**
	 * 1 selects friends and 2 selects requests; any other value, including the default 0, fetches
	 * nothing.
	 */
	private int tabSelected;
	private String initiatorId;
	private String action;
	private String friendUserId;
	private FollowingRequestsAdpater adapter;
	private LinearLayout llSearchUser;
	/**
	 * Row index shared between the click listeners and customNotify; a second click before the
	 * first call returns overwrites it.
	 */
	protected int position;
	private String friendShipId;
	private View rootView;
	private SwipeRefreshLayout swipeLayout;

	
	
	/**
	 * tabSelected is also kept in the arguments, because the system recreates the fragment through
	 * the no-arg constructor; onCreateView reads it back.
	 */
	public FollowingAndRequestsFragment(int tabSelected) 
	{
		this.tabSelected=tabSelected;
		Bundle bundle=new Bundle();
		bundle.putInt("tabSelected",tabSelected);
		setArguments(bundle);
	}
	
	/**
	 * Used when the system recreates the fragment; the tab then comes from the saved arguments.
	 */
	public FollowingAndRequestsFragment()
	{
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		rootView=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_following_requests, null);
		context=getActivity();
		// Without arguments the field keeps its current value, which is 0 after the no-arg
		// constructor.
		if(getArguments()!=null)
			tabSelected=getArguments().getInt("tabSelected");
		lvFollowingRequests = (ListView) rootView.findViewById(R.id.lv_following_requests);
		llSearchUser=(LinearLayout) rootView.findViewById(R.id.ll_search_user);
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
	               android.R.color.holo_green_light, 
	               android.R.color.holo_orange_light, 
	               android.R.color.holo_red_light);
		 getData();
		lvFollowingRequests.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if(tabSelected==1)
				{
				   // Saves 107 under the shared tab key before leaving for ProfileActivity, as
				   // FavoriteMyCarnivalInfoFragment also does.
				   CommonUtils.saveIntPreferences(context, "common_int_variable",107);
					 // Rows without a user_id do not respond to clicks, and request rows (tab 2)
					 // never do.
					 if(commonList.get(position).user_id!=null)
					 {
					 Intent intent = new Intent(context, ProfileActivity.class);
					 intent.putExtra("userID",commonList.get(position).user_id);
					 intent.putExtra("profilePic",commonList.get(position).friendAvatar);
						intent.putExtra("userName",commonList.get(position).user_name);
						startActivity(intent);
					 }
				}
			}
		});
		return rootView;
	}
	
	@Override
    public void onDetach() 
	{
        super.onDetach();
        try
        {
            // Same reflective clearing of the support Fragment's child manager as in the other
            // fragments.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } 
        catch (NoSuchFieldException e) 
        {
            throw new RuntimeException(e);
        } 
        catch (IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }

	private void getData() 
	{

		if(tabSelected==1)
		{
			if(CommonUtils.isOnline(context))
			{
				new FriendListAsync("friendListing",getActivity(),this).execute();
			}
			else
			{
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
		else if(tabSelected==2)
		{
			if(CommonUtils.isOnline(context))
			{
				new RequestListAsync("RequestList", getActivity(), this).execute();
			}
			else
			{
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
		
	}

	

	/**
	 * Row remove button; its tag must hold the row index as text, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	View.OnClickListener removeClickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			position= Integer.parseInt(String.valueOf(v.getTag()));
			if(CommonUtils.isOnline(context))
			{
			action="removeFriend";
			// The friendship id is taken now, and the network call waits for the user to confirm
			// in the dialog.
			friendShipId=commonList.get(position).friendShipId;
			removeFriendDialog(getString(R.string.app_name),getString(R.string.remove_friend));
			}
			else
			{
				Toast.makeText(context, "Please check your internet connection.",Toast.LENGTH_SHORT).show();
			}
		}
	};
	
	private void removeFriendDialog(String title, String message)
	{
		 
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(message)
					.setCancelable(false)
					.setTitle(title)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int id) {
									// Connectivity is checked again because it may have dropped
									// while the dialog was open.
									if(CommonUtils.isOnline(context))
									{
										new RemoveFriendAsnyc(context,friendShipId,action,FollowingAndRequestsFragment.this).execute();
									}else
									{
										Toast.makeText(context, "Please check your internet connection.",Toast.LENGTH_SHORT).show();
									}
									
								}
							})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
			// A failure to show the dialog, for example when the window is already gone, is only
			// logged, so no removal starts.
			try {
				builder.show();
			}catch (Exception e) {
				e.printStackTrace();
			}

	}

	
	@Override
	public void insertData(Object mData) 
	{
		commonList=(ArrayList<FriendListDataModel>) mData;
		if(commonList!=null && commonList.size()>0)
		{
		// A new adapter is built on every load and gets this fragment plus the three row
		// listeners.
		adapter=new FollowingRequestsAdpater(context, commonList,tabSelected,this,acceptFriend,declineFriend,removeClickListener);
		lvFollowingRequests.setAdapter(adapter);
		swipeLayout.setVisibility(View.VISIBLE);
		llSearchUser.setVisibility(View.GONE);
		}
		else
		{
			// An empty or null result hides the list and shows the search-user panel.
			swipeLayout.setVisibility(View.GONE);
			llSearchUser.setVisibility(View.VISIBLE);
		}
		
	}
	
	@Override
	public void customNotify() 
	{
		// Accepting and declining a request both just drop the row locally; the friends list is
		// not reloaded.
		if(action.equalsIgnoreCase("acceptFriendRequest") || action.equalsIgnoreCase("cancelFriendRequest"))
		{
			if(commonList!=null && commonList.size()>0)
			{
				commonList.remove(position);
				adapter.notifyDataSetChanged();
			}
		}
		else if(action.equalsIgnoreCase("removeFriend"))
		{

			if(commonList!=null && commonList.size()>0)
			{
				// The row index saved at click time is removed, so the list must not have been
				// reloaded in between.
				commonList.remove(position);
				adapter.notifyDataSetChanged();
				// Tells EventBus subscribers that a connection was removed; the first field is
				// left empty.
				EventBus.getDefault()
				.post(new CountStatus("", "connection"));
			}
		}
		
	}
	
	View.OnClickListener acceptFriend=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			position= Integer.parseInt(String.valueOf(v.getTag()));
			if(CommonUtils.isOnline(context))
			{
		 action="acceptFriendRequest";
		 // The stored "mainUserId" is passed as the friend user id and the row's userId as the
		 // initiator, which makes the current user the one who answers the request.
		 String friendUserId=CommonUtils.getStringPreferences(context, "mainUserId");
		 String initiatorId=commonList.get(position).userId;
		 new SendFriendRequestAsnyc(context, friendUserId,initiatorId,action,FollowingAndRequestsFragment.this).execute();
			}
			else
			{
				Toast.makeText(context, "Please check your internet connection.",Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	/**
	 * Same as acceptFriend except for the action string sent to the server and checked in
	 * customNotify.
	 */
	View.OnClickListener declineFriend=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) 
		{
			position= Integer.parseInt(String.valueOf(v.getTag()));
			
			if(CommonUtils.isOnline(context))
			{
			action="cancelFriendRequest";
			 String friendUserId=CommonUtils.getStringPreferences(context, "mainUserId");
			 String initiatorId=commonList.get(position).userId;
			new SendFriendRequestAsnyc(context, friendUserId,initiatorId,action,FollowingAndRequestsFragment.this).execute();
			}
			else
			{
				Toast.makeText(context, "Please check your internet connection.",Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onRefresh() {
		// The spinner is hidden at once; getData then reloads the current tab and insertData
		// rebuilds the adapter.
		swipeLayout.setRefreshing(false);
			getData();
	}
	@Override
	public void onDestroyView() 
	{
		// Closes any progress dialog left open by a request still in flight.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
}
