/*
 * Shows a grid of the user's favourite costumes, events or music, chosen by tabSelected (1, 2 or
 * 3), and opens the matching detail screen or the YouTube player when an item is tapped. onResume
 * and swipe-to-refresh call getData, which starts a MyFavouriteCommonAsync for the tab and passes
 * this fragment as its ParsingInterface; insertData then receives the list and rebuilds the grid
 * adapter. The tapped position is kept in pos so that a local "favAction" broadcast can update
 * that item's isFavorite flag and redraw the grid. The receiver is registered in onCreateView and
 * unregistered in onDestroyView, so it only listens while the view exists.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garrazo.carnivalapp.CostumeInfoActivity;
import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.CostumeEventMusicGridAdpater;
import com.garrazo.carnivalapp.async.MyFavouriteCommonAsync;
import com.garrazo.carnivalapp.async.WatchCountAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class CostumeEventMusicFragment extends Fragment implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener {
	/** Defining all the Element related to this fragment */

	private GridView gridViewPhotos;
	private CostumeEventMusicGridAdpater adapter;
	private View rootView;
	private Context context;
	private int tabSelected;
	private ArrayList<CommonDataModel> commonList;
	private Fragment musicfragment;
	private String musicID, youTubeURL;
	private SwipeRefreshLayout swipeLayout;
	private CarnivalApplication application;
	private String fav;
	private int pos;
	/**
	 * Action name the receiver listens for; a sender must broadcast it with a String extra named
	 * "isFavorite".
	 */
	public static final String action = "favAction";

	/**
	 * Stores the tab both in the field and in the arguments, so a copy recreated through the
	 * no-argument constructor gets the same tab back in onCreateView.
	 */
	public CostumeEventMusicFragment(int tabSelected) {
		super();
		this.tabSelected = tabSelected;
		Bundle bundle = new Bundle();
		bundle.putInt("tabSelected", tabSelected);
		setArguments(bundle);
	}

	/**
	 * Android recreates fragments through this constructor; onCreateView then reads tabSelected
	 * back from the arguments.
	 */
	public CostumeEventMusicFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/** Inflating the layout for this fragment **/
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_costume_event_music, null);
		context = getActivity();
		if (getArguments() != null)
			tabSelected = getArguments().getInt("tabSelected");
		application = (CarnivalApplication) context.getApplicationContext();
		/** Setting Resource Id for all the element related to this fragment **/
		gridViewPhotos = (GridView) rootView.findViewById(R.id.gridview_costume_event_music);
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);

		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		// Listens for "favAction" broadcasts carrying "isFavorite" and applies the flag to the
		// item last tapped (pos). Unregistered in onDestroyView.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).registerReceiver(mUpdateUIReceiver,
				new IntentFilter(action));
		/** Setting Click Listener to Gridview item for this fragment **/
		gridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

				// mUpdateUIReceiver reads pos later, so a favourite change broadcast after this
				// tap is applied to this item; the position is also saved in preferences under
				// "fav_position".
				pos = position;
				CommonUtils.saveIntPreferences(context, "fav_position", position);
				/**
				 * Checking the value of Displayed Tab to redirect from
				 * appropriate Activity
				 **/
				if (tabSelected == 1) {
					// Tab 1 stores 107 and tab 2 stores 105 under common_int_variable before
					// opening the detail screen; items with a null ID do nothing.
					CommonUtils.saveIntPreferences(context, "common_int_variable", 107);
					if (commonList.get(position).ID != null) {
						Intent intent = new Intent(context, CostumeInfoActivity.class);
						intent.putExtra("costumeId", commonList.get(position).ID);
						if (commonList.get(position).post_thumnbail != null)
							intent.putExtra("url", commonList.get(position).post_thumnbail);
						startActivity(intent);
					}
				} else if (tabSelected == 2) {
					CommonUtils.saveIntPreferences(context, "common_int_variable", 105);
					if (commonList.get(position).ID != null) {
						Intent intent = new Intent(context, EventInfoActivity.class);
						intent.putExtra("eventId", commonList.get(position).ID);
						if (commonList.get(position).post_thumnbail != null)
							intent.putExtra("url", commonList.get(position).post_thumnbail);
						startActivity(intent);
					}
				} else if (tabSelected == 3) {

					/**
					 * getting MusicID and YouTube URL to pass with Intent for
					 * redirecting to Music Player
					 **/
					if (commonList.get(position).ID != null) {
						musicID = commonList.get(position).ID;
					} else {
						musicID = null;
					}
					// Music items without a youtube_link do nothing. When the device is online, a
					// watch-count request for musicID starts and the player opens straight away
					// without waiting for it; musicID is null if the item has no ID.
					if (commonList.get(position).youtube_link != null) {
						youTubeURL = commonList.get(position).youtube_link;
						if (CommonUtils.isOnline(context)) {
							new WatchCountAsync((Activity) context, "getDetailsOfMusic", musicID, CostumeEventMusicFragment.this).execute();

							if (youTubeURL != null && youTubeURL.length() > 0) {
								Intent intent = new Intent(context, Youtube_Player.class);
								intent.putExtra("actionName", commonList.get(position).artist_name);
								intent.putExtra("LIKECOUNT", commonList.get(position).musicTotalLike);
								intent.putExtra("Image", commonList.get(position).post_thumnbail);
								intent.putExtra("Title", commonList.get(position).post_title);
								intent.putExtra("isFavorite", commonList.get(position).isFavorite);
								intent.putExtra("musicID", musicID);
								intent.putExtra("band_id", commonList.get(position).ID);
								intent.putExtra("youTubeURL", youTubeURL);
								// The player starts for a result with request code 100, and
								// receives the item's isFavorite value as it currently stands in
								// commonList.
								startActivityForResult(intent,100);
							}
						} else {
							CommonUtils.showIntenetConnectionAlert(context);
						}
					}
				}
			}
		});
		return rootView;
	}

	/**
	 * This method is used to hit async to fetch data from server
	 */
	private void getData() {
		// A tabSelected other than 1, 2 or 3, including 0 when no argument was set, fetches
		// nothing. The three branches differ only in the service name and post type they send
		// along with the saved mainUserId.
		if (tabSelected == 1) {
			/** For Costume Tab **/
			if (CommonUtils.isOnline(context)) {
				new MyFavouriteCommonAsync("getMyFavoriteCostume", "costumes", CommonUtils.getStringPreferences(context, "mainUserId"), (Activity) context, this, tabSelected).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		} else if (tabSelected == 2) {
			/** For Event Tab **/
			if (CommonUtils.isOnline(context)) {
				new MyFavouriteCommonAsync("getMyFavoriteEvent", "event", CommonUtils.getStringPreferences(context, "mainUserId"), (Activity) context, this, tabSelected).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		} else if (tabSelected == 3) {
			/** For Music Tab **/
			if (CommonUtils.isOnline(context)) {
				new MyFavouriteCommonAsync("getMyFavoriteMusic", "music", CommonUtils.getStringPreferences(context, "mainUserId"), (Activity) context, this, tabSelected).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the data reloads on every resume, the grid is refreshed after returning from any
		// screen opened from it.
		getData();
	}

	@Override
	public void insertData(Object data) {
		/** Method after success or failure of async **/
		commonList = (ArrayList<CommonDataModel>) data;
		if (commonList != null) {
			// A new adapter is built for each non-null result, so afterwards adapter and
			// commonList share one list, which the receiver relies on when it calls
			// notifyDataSetChanged.
			adapter = new CostumeEventMusicGridAdpater(context, commonList, tabSelected);
			gridViewPhotos.setAdapter(adapter);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// As in ConnectionsCarnivalInfoFragment, the support Fragment's private
			// mChildFragmentManager is set to null after detach, and a missing or inaccessible
			// field is rethrown as a RuntimeException.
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
	public void customNotify() {

	}

	@Override
	public void onRefresh() {
		// The spinner stops at once; the reload runs in getData and the swipe layout does not
		// track it.
		swipeLayout.setRefreshing(false);
		getData();
	}

	private BroadcastReceiver mUpdateUIReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			fav = intent.getStringExtra("isFavorite");
			// pos is checked against the size because a reload since the tap may have returned a
			// shorter list. commonList is null while no list has loaded.
			if (fav != null && commonList != null && pos < commonList.size()) {
				// The receiver changes the shared list in place, so notifying the adapter built on
				// that list redraws the item with its new flag.
				commonList.get(pos).isFavorite = fav;
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	@Override
	public void onDestroyView() {
		/** This Method is used to used to dismiss dialogs before this view is destroyed */
		CommonUtils.dismissProgressDialog();
		// This unregistration pairs with the registration in onCreateView, so each created view
		// registers the receiver only once.
		LocalBroadcastManager.getInstance(getActivity().getApplicationContext()).unregisterReceiver(mUpdateUIReceiver);
		super.onDestroyView();
	}

}
