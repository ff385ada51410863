/*
 * Shows, in a grid, the trips of the user whose id arrives as the "userID" argument;
 * CommonUserIDActionAsync loads them and delivers the list to insertData. Tapping a tile opens
 * MyFriendTripDetailsActivity for that trip. The adapter's button listener copies the trip to the
 * signed-in user, whose id comes from the "mainUserId" preference, through CopyTripAsync. Both
 * handlers index triplist, by grid position or by view tag, so they depend on the list that built
 * the current adapter. Swipe-to-refresh reloads the list.
 */
package com.garrazo.carnivalapp.fragment;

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
import android.widget.TextView;

import com.garrazo.carnivalapp.MyFriendTripDetailsActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.FriendsTripGridAdapter;
import com.garrazo.carnivalapp.async.CommonUserIDActionAsync;
import com.garrazo.carnivalapp.async.CopyTripAsync;
import com.garrazo.carnivalapp.common.datamodel.MyTripDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommentLikeInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProfileTripsFragment extends Fragment implements
		ParsingInterface, SwipeRefreshLayout.OnRefreshListener, CommentLikeInterface {

	private static final int ADD_TRIP = 100;
	private static final int VIEW_TRIP = 200;
	private View rootView;
	private Context context;
	private ArrayList<MyTripDataModel> triplist;
	private GridView gridViewMyTrip;
	private Fragment fragment;
	private Intent intent;
	private TextView tvUserName, tvTripCount;
	private Bundle bundle;
	private String friendUserId;
	private FriendsTripGridAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	/**
	 * Holds this fragment typed as CommentLikeInterface so the anonymous clickListener can hand it
	 * to CopyTripAsync; inside that listener, this refers to the listener itself.
	 */
	private CommentLikeInterface parsingInterface;
	/**
	 * Action name sent with every copy request.
	 */
	private String actionName = "copyFriendsTrip";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_my_trip, null);
		context = getActivity();
		// Looked up in the host activity's layout, not in rootView, so the host must supply
		// tv_user_name. Its trimmed text becomes the "userName" extra on tile taps.
		tvUserName = (TextView) getActivity().findViewById(R.id.tv_user_name);

		bundle = getArguments();

		if (bundle != null) {
			friendUserId = bundle.getString("userID");
		}
		parsingInterface = this;
		gridViewMyTrip = (GridView) rootView.findViewById(R.id.gridview_mytrip);
		tvTripCount = (TextView) getActivity().findViewById(
				R.id.tv_songsCount_myFriendProfile);
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		getTripsData();

		gridViewMyTrip
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						Intent intent = new Intent(context,
								MyFriendTripDetailsActivity.class);
						// With CLEAR_TOP, if the details activity is already in the task, the
						// activities above it are closed instead of another copy being stacked on
						// top.
						intent.setFlags(
								Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("userName", tvUserName
								.getText().toString().trim());
						intent.putExtra("tripId",
								triplist.get(position).tripId);
						intent.putExtra("tripTitle",
								triplist.get(position).tripTitle);
						startActivity(intent);

					}
				});

		return rootView;
	}

	private void getTripsData() {
		if (CommonUtils.isOnline(context)) {
			new CommonUserIDActionAsync("getMyTripList",
					friendUserId, getActivity(),
					3, this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	@Override
	public void insertData(Object mData) {
		// A null result keeps the previous grid and the list its clicks read.
		if (mData != null) {
			// A null result keeps the previous list, so earlier taps still resolve against the
			// grid on screen.
			triplist = (ArrayList<MyTripDataModel>) mData;
			adapter = new FriendsTripGridAdapter(context, triplist, clickListener);
			gridViewMyTrip.setAdapter(adapter);
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Drop the support library's child fragment manager so a re-attached
		// fragment does not reuse a stale one.
		try {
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
	 * Empty, so a finished copy leaves the grid as it is.
	 */
	@Override
	public void customNotify() {

	}

	@Override
	public void onRefresh() {
		// The spinner is cleared at once; the reload does not touch it when it finishes.
		swipeLayout.setRefreshing(false);
		getTripsData();
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The adapter tags each copy button with its row index: a tag of 4 parses to 4 and
			// selects triplist.get(4).
			int position = Integer.parseInt(String.valueOf(v.getTag()));

			String tripId = triplist.get(position).tripId;
			if (CommonUtils.isOnline(context)) {
				new CopyTripAsync(context, actionName, CommonUtils.getPreferences(
						context, "mainUserId"),
						tripId, parsingInterface).execute(new String[] { "" });
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}

		}

		
	};


	@Override
	public void onNotifyDataSetChanged() {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes any progress dialog CommonUtils still shows once the view is gone.
		CommonUtils.dismissProgressDialog();
	}
}
