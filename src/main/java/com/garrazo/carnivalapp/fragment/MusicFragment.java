/*
 * Shows a pageable, pull-to-refresh list of music rows and lets the user like a row or play it in
 * Youtube_Player. getMusicData starts a server request, and its reply arrives in insertData, which
 * replaces or appends rows in musicList and advances page. The list view's load-more callback and
 * onRefresh both call getMusicData again. The click listeners write the shared fields position and
 * action before starting their requests, and insertData and onActivityResult read those fields to
 * find the row a reply belongs to and how to treat it.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.MusicAdapter;
import com.garrazo.carnivalapp.async.CommonFavouriteAndLikeAsync;
import com.garrazo.carnivalapp.async.MusicAsync;
import com.garrazo.carnivalapp.async.MusicAsyncNew;
import com.garrazo.carnivalapp.async.WatchCountAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.widget.LoadMoreListView;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @description MusicFragment - This fragment is used for getting the music list and display to the user
 * */
public class MusicFragment extends Fragment implements ParsingInterface,
		SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	private Activity context;
	private JsonResponseCommon jsonResponseCommon;
	private int totalPages;
	private LoadMoreListView lvMusic;
	private TextView tvNoresults;

	private MusicAdapter adapter;
	private ArrayList<CommonDataModel> musicList = new ArrayList<CommonDataModel>();
	/**
	 * Next page to request from MusicAsync, starting at 1. insertData increments it after each
	 * non-empty reply, and onRefresh resets it to 1 so the next reply replaces the list instead of
	 * appending to it.
	 */
	private int page = 1;
	/**
	 * Total row count reported by the server; the load-more callback stops requesting once
	 * musicList reaches this size.
	 */
	private int musicCount;
	/**
	 * Kind of the last request started; insertData branches on it, so each request path sets it
	 * before executing.
	 */
	private String action;
	/**
	 * Page size sent to MusicAsync as text; insertData separately divides musicCount by 10 to get
	 * totalPages.
	 */
	private String postPerPage = "10";
	private CarnivalApplication application;
	private SwipeRefreshLayout swipeLayout;
	private CommonInterFace commonInterFace;

	/**
	 * @description onCreate
	 * @param savedInstanceState
	 * */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement CommonInterFace or this cast throws ClassCastException;
		// onResume uses the reference to tell the host the music tab is showing.
		commonInterFace = (CommonInterFace) getActivity();
	}

	/**
	 * @description onResume
	 * */

	@Override
	public void onResume() {
		super.onResume();
		commonInterFace.onBackToMusicTab();
	}

	/**
	 * @description onCreateView this is used to create the activity view
	 * @param savedInstanceState
	 * @return View
	 * */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_music, null);

		context = getActivity();
		lvMusic = (LoadMoreListView) rootView.findViewById(R.id.lv_music);
		tvNoresults = (TextView) rootView
				.findViewById(R.id.tv_no_result_found);
		application = (CarnivalApplication) context.getApplicationContext();

		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);

		swipeLayout.setOnRefreshListener(this);

		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		// The list field lives as long as the fragment, not the view, so rows from an earlier view
		// are cleared before the new adapter is bound to it.
		musicList.clear();
		// The adapter gets both click listeners; each row view's tag carries its index, which the
		// listeners parse back into position.
		adapter = new MusicAdapter(musicList, context, this,
				likeClickListener, playButtonListener);
		lvMusic.setAdapter(adapter);

		getMusicData(application);

		lvMusic.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Requests the next page only while fewer rows are loaded than musicCount; for
				// example, 20 of 25 loaded triggers page 3, while 25 of 25 stops.
				if ((musicList != null && musicList.size() < musicCount)) {

					getMusicData(application);
				}
			}
		});
		return rootView;
	}

	/**
	 * @description onActivityResult This is used for get the youtube result
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads the player's outcome from the application object rather than from resultCode or
		// data, then copies the favourite flag into the row that the play listener stored in
		// position.
		if (application.getAcitivytResult() == Activity.RESULT_OK) {

			musicList.get(position).isFavorite = application
					.getFavorateValue();
			adapter.onRefesh(musicList);
		}
	}

	/**
	 * @description getMusicData This is used for making server call to get all
	 *              music details
	 * @param application2
	 *            CarnivalApplication
	 * */

	private void getMusicData(CarnivalApplication application2) {

		// isNewMusic picks the newMusicList request, which sends no page number. Otherwise
		// getLisOfMusic asks for page number page, with postPerPage rows, for the stored
		// mainUserId. When offline, only an alert is shown and no reply reaches insertData.
		if (application2.isNewMusic()) {
			if (CommonUtils.isOnline(context)) {
				action = "newMusicList";

				new MusicAsyncNew(action, context, this).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		} else {
			if (CommonUtils.isOnline(context)) {
				action = "getLisOfMusic";

				new MusicAsync(action, "music", // type
						CommonUtils.getStringPreferences(context,
								"mainUserId"), // user ID
						context, page, postPerPage, this).execute();

			}

			else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
	}

	/**
	 * @description onDetach
	 */

	@Override
	public void onDetach() {
		super.onDetach();
		try {
			// Clears Fragment's private mChildFragmentManager field by reflection; if the field is
			// missing or cannot be written, the checked exception is rethrown as RuntimeException
			// and detaching fails.
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @description inserData - used for receive data from the server
	 * @param mData
	 *            Object
	 */

	@Override
	public void insertData(Object mData) {
		// action holds the kind of the last request sent; the like listener sets "setLikeMusic" so
		// its reply is handled as a like update. A heart reply after it has no like fields and
		// takes the other branch.
		if (action.equalsIgnoreCase("setLikeMusic") && ((JsonResponseCommon) mData).isLike != null) { // if update like count
														// response
			if (musicList != null && musicList.size() > 0) {
				jsonResponseCommon = (JsonResponseCommon) mData;
				String totalLikes = jsonResponseCommon.musicTotalLike;
				String isLike = jsonResponseCommon.isLike;
				musicList.get(position).isLike = isLike;
				musicList.get(position).musicTotalLike = totalLikes;
				adapter.onRefesh(musicList);
			}
		}

		else {
			jsonResponseCommon = (JsonResponseCommon) mData;
			// A setFavorite reply holds no list: the adapter has already flipped the row, so it
			// only redraws and leaves the page number alone.
			if (jsonResponseCommon.musicList == null) {
				adapter.onRefesh(musicList);
				return;
			}

			musicCount = jsonResponseCommon.musicCount;

			if (jsonResponseCommon.musicList != null) {
				// On page 1 the reply replaces all rows, so a refresh does not duplicate entries;
				// later pages append.
				if (page == 1) {
					musicList.clear();
					musicList.addAll(jsonResponseCommon.musicList);
				} else {
					musicList.addAll(jsonResponseCommon.musicList);
				}
			}

			totalPages = musicCount / 10;
			// A non-empty list advances page and ends the load-more spinner. An empty first reply
			// hides the list and shows the no-results text instead.
			if (musicList != null && musicList.size() > 0) {
				page++;
				lvMusic.onLoadMoreComplete();
				adapter.onRefesh(musicList);
				swipeLayout.setVisibility(View.VISIBLE);
				tvNoresults.setVisibility(View.GONE);
			} else {
				swipeLayout.setVisibility(View.GONE);
				tvNoresults.setVisibility(View.VISIBLE);

			}
		}
	}

	/**
	 * @description customNotify
	 */

	@Override
	public void customNotify() {
	}

	@Override
	public void onRefresh() {
		// Hides the spinner at once; the reloaded rows appear whenever insertData runs.
		swipeLayout.setRefreshing(false);

		if (!application.isSearchCarnicalData()) { // if from search video,music
													// and trips dont go for
													// refresh
			page = 1;
			// Setting page back to 1 makes insertData clear the list before adding the reply.
			getMusicData(application);
		}
	}

	/**
	 * @description onDestroyView - used for destroy the view if its not in use
	 * */

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CommonUtils.dismissProgressDialog();
	}

	View.OnClickListener playButtonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The row index comes from the view tag set by the adapter. It is kept in position so
			// onActivityResult can update the same row when the player returns.
			position = Integer.parseInt(String.valueOf(v.getTag()));

			// When the row has no ID, musicID keeps the value from the previous click.
			if (musicList.get(position).ID != null) {
				musicID = musicList.get(position).ID;
			}

			if (musicList.get(position).youtube_link != null) {
				youTubeURL = musicList.get(position).youtube_link;

				if (CommonUtils.isOnline(context)) {

					// The watch-count request is sent before the player opens, and only when the
					// row has a link and the device is online.
					new WatchCountAsync(context,
							"getDetailsOfMusic",
							musicID, MusicFragment.this).execute();

					if (youTubeURL != null && youTubeURL.length() > 0) {
						Intent intnet = new Intent(context,
								Youtube_Player.class);
						intnet.putExtra("actionName",
								musicList.get(position).artist_name);
						intnet.putExtra("LIKECOUNT",
								musicList.get(position).musicTotalLike);
						intnet.putExtra("Image",
								musicList.get(position).post_thumnbail);
						intnet.putExtra("Title",
								musicList.get(position).post_title);
						intnet.putExtra("isFavorite",
								musicList.get(position).isFavorite);
						intnet.putExtra("musicID", musicID);
						intnet.putExtra("band_id",
								musicList.get(position).ID);
						intnet.putExtra("youTubeURL",
								youTubeURL);
						// The player gets the row's display fields plus its favourite flag; on
						// return, onActivityResult copies the favourite state back into this row.
						startActivityForResult(intnet, 100);
					}

				} else {

					CommonUtils.showIntenetConnectionAlert(context);
				}
			}
		}
	};
	/**
	 * Row index of the last like or play click, shared by both listeners, insertData and
	 * onActivityResult; a second click before a reply arrives moves it to the new row.
	 */
	protected int position;
	private String musicID;
	private String youTubeURL;
	View.OnClickListener likeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			position = Integer.parseInt(String.valueOf(v.getTag()));
			if (CommonUtils.isOnline(context)) {

				// Setting action here makes insertData treat the next reply that carries isLike as
				// a like update for position instead of as a list page.
				action = "setLikeMusic";

				if (musicList.get(position).ID != null) {
					musicID = musicList.get(position).ID;

					new CommonFavouriteAndLikeAsync(context,
							"setLikeMusic",
							"music", musicID,
							MusicFragment.this).execute();
				}
			}

			else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
	};
}
