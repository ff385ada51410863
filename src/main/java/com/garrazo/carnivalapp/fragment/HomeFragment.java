/*
 * Home tab that shows how many new costumes, music items and events exist and hands section taps
 * to the host activity. Each onResume tells the activity the home tab is back and, when online,
 * starts a count request with this fragment as the callback. insertData formats the three counts
 * and forwards any pending request count to the activity's notification hook. The activity must
 * implement CommonInterFace; LoadNotificationInterface is used only once a response carries a
 * request count.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.MyCarnivalInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.async.HomeAsync;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.LoadNotificationInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.lang.reflect.Field;

public class HomeFragment extends Fragment implements View.OnClickListener, ParsingInterface
{
   private LinearLayout linearCostumeButton, linearMusicButton, linearEventButton, linearPlanYourTrip;
   private Intent intent;
   private FrameLayout frameCostumeImage, frameMusicImage, frameEventImage;
   private Context context;
   private CommonInterFace commonInterFace;
   private TextView tvCostumeItems, tvMusicItems, tvEventsItems;
   /**
    * Holds the latest count response and is overwritten on every insertData.
    */
   private JsonResponseCommon JsonObject;
   private ImageView ivHomeCostume, ivHomeMusic, ivHomeEvent;
   private SharedPreferences sharePrefrence;
   private LoadNotificationInterface loadNotification;
   private View rootView;
 
   @Override
   public void onCreate(Bundle savedInstanceState) 
   {
        super.onCreate(savedInstanceState);
        // Fragment's activity must implement the following interface
        // to handle events
        commonInterFace = (CommonInterFace) getActivity();     
   }
   @Override
   public void onResume()
   {
	   super.onResume();
	   // Runs on every resume, so the counts are fetched again each time this fragment comes back.
	   commonInterFace.onBackToHomeTab();
	   // context was set in onCreateView, which runs before onResume.
	   if(CommonUtils.isOnline(context))
		   new HomeAsync("newItemCount", getActivity(), this,true).execute();
			else
				CommonUtils.showIntenetConnectionAlert(context);
   }
   @Override
   public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState)
   {
       rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
       context=getActivity();
       loadId(rootView);    
       return rootView;
   }
/**
 * to find id of view from layout
 * @param rootView
 */
private void loadId(View rootView)
{
	linearCostumeButton=(LinearLayout) rootView.findViewById(R.id.linear_costume_image_home);
	linearMusicButton=(LinearLayout) rootView.findViewById(R.id.linear_music_button_home);
	linearEventButton=(LinearLayout) rootView.findViewById(R.id.linear_parent_event_home);
	linearPlanYourTrip=(LinearLayout) rootView.findViewById(R.id.linear_plan_carnival_trip_home);
	frameCostumeImage=(FrameLayout) rootView.findViewById(R.id.frame_costume_image_home);
	frameMusicImage=(FrameLayout) rootView.findViewById(R.id.frame_music_image_home);
	frameEventImage=(FrameLayout) rootView.findViewById(R.id.frame_event_image_home);
	tvCostumeItems=(TextView) rootView.findViewById(R.id.tv_costume_new_items_home);
	tvMusicItems=(TextView) rootView.findViewById(R.id.tv_music_new_items_home);
	tvEventsItems=(TextView) rootView.findViewById(R.id.tv_events_new_items_home);
	ivHomeCostume=(ImageView) rootView.findViewById(R.id.iv_costume_home);
	ivHomeMusic=(ImageView) rootView.findViewById(R.id.iv_music_home);
	ivHomeEvent=(ImageView) rootView.findViewById(R.id.iv_event_home);
	ivHomeCostume.setOnClickListener(this);
	ivHomeEvent.setOnClickListener(this);
	ivHomeMusic.setOnClickListener(this);
	linearCostumeButton.setOnClickListener(this);
	linearEventButton.setOnClickListener(this);
	linearMusicButton.setOnClickListener(this);
	linearPlanYourTrip.setOnClickListener(this);
	// The three frames register this listener, but onClick has no case for their ids, so tapping
	// them does nothing.
	frameCostumeImage.setOnClickListener(this);
	frameMusicImage.setOnClickListener(this);
	frameEventImage.setOnClickListener(this);
	
}
@Override
public void onAttach(Activity activity) 
{
	try
	{
	super.onAttach(activity);
	// A failed cast is only logged and leaves loadNotification null, and insertData calls it
	// whenever a request count is present.
	loadNotification=(LoadNotificationInterface) activity;
	}
	catch (Exception e) 
	{
		e.printStackTrace();
	}
}
/*
 * (non-Javadoc)
 * @see android.view.View.OnClickListener#onClick(android.view.View)
 */
@Override
public void onClick(View v)
{
   // A section image passes false and its matching button layout passes true to the same callback.
   // The trip button starts MyCarnivalInfoActivity with CLEAR_TOP, so an instance already in the
   // task is reused and the activities above it are closed.
   switch (v.getId())
   {
	    case R.id.iv_costume_home:
		commonInterFace.onCostumeSectionClick(false);
		break;
	    case R.id.linear_costume_image_home:
		commonInterFace.onCostumeSectionClick(true);
		break;
	    case R.id.linear_plan_carnival_trip_home:
		intent=new Intent(context, MyCarnivalInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		break;
	    case R.id.iv_music_home:
		commonInterFace.onMusicSectionClick(false);
		break;
	    case R.id.linear_music_button_home:
		commonInterFace.onMusicSectionClick(true);
		break;
	    case R.id.iv_event_home:
		commonInterFace.onEventSectionClick(false);
		break;
	    case R.id.linear_parent_event_home:
		commonInterFace.onEventSectionClick(true);
		break;
   	}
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
	@Override
	public void insertData(Object mData)
	{   CommonUtils.dismissProgressDialog();
		JsonObject=(JsonResponseCommon) mData;
		String costumeCount=JsonObject.costumes;
		String musicCount=JsonObject.music;
		String eventsCount=JsonObject.event;
		String new_request=JsonObject.request_count;
		// A null or empty count leaves the text unchanged. 0 gives "no " plus the new_items_
		// string, and any other value, e.g. 5, gives "5 " plus new_; the >1 branch and the else
		// branch produce the same text. A non-numeric count throws NumberFormatException out of
		// insertData.
		if(costumeCount != null && costumeCount.length() > 0)
		{      if(Integer.parseInt(costumeCount)>1)
			   tvCostumeItems.setText(costumeCount+" "+context.getResources().getString(R.string.new_));
			   else if(Integer.parseInt(costumeCount)==0)
			   tvCostumeItems.setText("no "+context.getResources().getString(R.string.new_items_));
			   else
			   tvCostumeItems.setText(costumeCount+" "+context.getResources().getString(R.string.new_));		   
		}
		// Music and event counts follow the same rules as costumes.
		if(musicCount != null && musicCount.length() > 0)
		{      if(Integer.parseInt(musicCount)>1)
			   tvMusicItems.setText(musicCount+" "+context.getResources().getString(R.string.new_));
			   else if(Integer.parseInt(musicCount)==0)
			   tvMusicItems.setText("no "+context.getResources().getString(R.string.new_items_));
			   else
			   tvMusicItems.setText(musicCount+" "+context.getResources().getString(R.string.new_));	 
		}
		if(eventsCount != null && eventsCount.length() > 0)
		{      if(Integer.parseInt(eventsCount)>1)
			   tvEventsItems.setText(eventsCount+" "+context.getResources().getString(R.string.new_));
			   else if(Integer.parseInt(eventsCount)==0)
			   tvEventsItems.setText("no "+context.getResources().getString(R.string.new_items_));
			   else
			   tvEventsItems.setText(eventsCount+" "+context.getResources().getString(R.string.new_));	 
		}
		// Only a non-empty request count is forwarded, as the raw string, to the activity's
		// notification loader.
		if(new_request != null && new_request.length() > 0)
		{      
			loadNotification.loadNotify(new_request);
		}
		
	}

	@Override
	public void customNotify() {
		// Only closes the progress dialog; the counts keep their previous text.
		CommonUtils.dismissProgressDialog();
	}

@Override
public void onDestroyView() {
	super.onDestroyView();
	// Also closes any dialog still open if the view is destroyed before a count request finishes.
	CommonUtils.dismissProgressDialog();
}
}
