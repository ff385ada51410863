/*
 * Shows the user's trips in a grid whose first cell is a Plan Trip placeholder, with
 * pull-to-refresh reloading the list. getTripsData sends a getMyTripList request, and insertData
 * receives the trip list, prepends the placeholder and binds a new adapter. As a result, grid
 * index 0 starts a new trip and index n opens triplist entry n. Deleting goes through a confirm
 * dialog and a carnialTripDelete request, after which updateUI removes the row held in the shared
 * position field and posts the new count on EventBus.
 */
package com.garrazo.carnivalapp.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garrazo.carnivalapp.PlanYourTripActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.MyTripGridAdapter;
import com.garrazo.carnivalapp.async.CommonActionTripIDAsync;
import com.garrazo.carnivalapp.async.CommonUserIDActionAsync;
import com.garrazo.carnivalapp.common.datamodel.MyTripDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.utils.CountStatus;
import com.garrazo.carnivalapp.common.utils.UiDialog;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterfaceNew;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * @description MyTripsMyCarnivalInfoFragment -used to show the List of Trips
 */
public class MyTripsMyCarnivalInfoFragment extends Fragment implements
		ParsingInterface, SwipeRefreshLayout.OnRefreshListener, ParsingInterfaceNew {
	private final static int ADD_TRIP = 100;
	private final static int VIEW_TRIP = 200;
	private GridView gridViewMyTrip;
	private MyTripGridAdapter adapter;
	private ArrayList<MyTripDataModel> triplist;
	private View rootView;
	private Context context;
	private Intent intent;
	private TextView tvTripCount;
	private SwipeRefreshLayout swipeLayout;

	/**
	 * @description onCreateView this is used to create the activity view *
	 * @param savedInstanceState
	 * @return View
	 * 
	 **/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_my_trip, null);

		context = getActivity();

		gridViewMyTrip = (GridView) rootView
				.findViewById(R.id.gridview_mytrip);
		// Looked up in the host activity's views, not in this fragment's layout, so the count
		// label belongs to the activity and must exist there when this view is created.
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

		return rootView;
	}

	/**
	 * @description getTripsData - to get values from the server for all the
	 *              trips
	 */
	private void getTripsData() {

		if (CommonUtils.isOnline(context)) {
			// The request carries the stored mainUserId and reports back to this fragment through
			// insertData.
			CommonUserIDActionAsync asyn = new CommonUserIDActionAsync(
					"getMyTripList",
					CommonUtils.getStringPreferences(context,
							"mainUserId"), getActivity(),
					3, this);
			asyn.execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	/**
	 * @description inserData - used for receive data from the server
	 * @param mData
	 *            Objec
	 */
	@Override
	public void insertData(Object mData) {

		// The reply is cast unchecked to a trip list; a null reply leaves the current grid and
		// adapter in place.
		triplist = (ArrayList<MyTripDataModel>) mData;

		// adding empty list at index 0 to Plan Trip
		if (triplist != null) {
			MyTripDataModel model = new MyTripDataModel();

			model.tripTitle = "Plan Trip";
			model.tripDesc = "";
			model.post_thumnbail = "";
			// Inserting at index 0 shifts every trip by one, so a grid position equals its index
			// in triplist and the real trip count is size minus one.
			triplist.add(0, model);

			// Each reply builds a fresh adapter around the new list rather than refilling the old
			// one.
			adapter = new MyTripGridAdapter(context, triplist,
					clickListener, tripDeleteClickListener);
			gridViewMyTrip.setAdapter(adapter);
		}
	}

	/**
	 * @description customNotify
	 */
	@Override
	public void customNotify() {
		// Skipped until insertData has produced a list, because adapter is only assigned there.
		if (triplist != null && triplist.size() > 0) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * @description onRefresh - used to refresh pull to refresh
	 */
	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(false);
		getTripsData();
	}

	/**
	 * @description onActivityResult This is used to update the trip count
	 *              after a trip was added
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only ADD_TRIP is handled; returning from VIEW_TRIP changes nothing here.
		switch (requestCode) {

		case ADD_TRIP:
			if (resultCode == Activity.RESULT_OK) {
				// Adds one to the number shown in the host's label, for example 4 becomes 5. An
				// empty label is left as it is, and the list itself is not reloaded.
				String tripCount = tvTripCount.getText().toString().trim();
				if (tripCount.length() > 0) {
					int tripCounts = Integer.parseInt(tripCount) + 1;
					tvTripCount.setText("" + tripCounts);
				}

			}
			break;
		}

	}

	/**
	 * @description onDetach
	 */
	@Override
	public void onDetach() {
		super.onDetach();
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
	 * @description onDestroyView - used for destroy the view if its not in use
	 * */

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CommonUtils.dismissProgressDialog();
	}

	/**
	 * @description clickListener - to get view and position from adapter for
	 *              performing actions
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int position = Integer.parseInt(String.valueOf(v.getTag()));

			// Index 0 is the placeholder, so it opens PlanYourTripActivity with an empty tripId
			// under ADD_TRIP. Other indices pass that trip's id under VIEW_TRIP, and each path
			// first saves a different value under common_int_variable.
			if (position == 0) {

				CommonUtils.saveIntPreferences(context,
						"common_int_variable",
						201);
				intent = new Intent(context, PlanYourTripActivity.class);
				intent.putExtra("tripId", "");
				startActivityForResult(intent, ADD_TRIP);
			} else {
				CommonUtils.saveIntPreferences(context,
						"common_int_variable",
						202);
				intent = new Intent(context, PlanYourTripActivity.class);
				intent.putExtra("tripId",
						triplist.get(position).tripId);
				startActivityForResult(intent, VIEW_TRIP);
			}
		}
	};
	/**
	 * Row chosen for deletion; it stays set while the dialog and the delete request are pending,
	 * and updateUI removes the row at this index.
	 */
	private int position;
	private String TripID;

	/**
	 * @description tripDeleteClickListener - to view and position from adapter
	 *              and delete the trip
	 * */

	View.OnClickListener tripDeleteClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Parsed from the tag the adapter sets on the delete button.
			position = Integer.parseInt(String.valueOf(v.getTag()));

			if (position != 0) { // avoid plan trip bcz no tripID on plan trip
				final UiDialog dialog = new UiDialog(context);
				final Dialog simpleDialog = dialog
						.getDialog(R.layout.dialog_remove_layout);
				TextView tvDialogTitle = (TextView) simpleDialog
						.findViewById(R.id.tv_dialog_title);
				TextView tvCancel = (TextView) simpleDialog
						.findViewById(R.id.tv_remove_dialog_cancel);
				TextView tvOk = (TextView) simpleDialog
						.findViewById(R.id.tv_remove_dialog_ok);

				simpleDialog.show();

				tvOk.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						simpleDialog.dismiss();
						if (CommonUtils.isOnline(context)) {

							// A trip without an id sends no request, and the dialog simply closes.
							if (triplist.get(position).tripId != null) {

								TripID = triplist.get(position).tripId;

								if (CommonUtils.isOnline(context)) {
									CommonActionTripIDAsync asynCommon = new CommonActionTripIDAsync(
											"carnialTripDelete",
											TripID, (Activity) context,
											MyTripsMyCarnivalInfoFragment.this);
									asynCommon.execute();
								} else {
									CommonUtils.showIntenetConnectionAlert(context);
								}

							}
						}

						else {

							CommonUtils.showIntenetConnectionAlert(context);
						}

					}
				});

				tvCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						simpleDialog.dismiss();
					}
				});

				tvDialogTitle.setText(R.string.are_you_want_remove_trip);
			} // outer if end

		}
	};

	/**
	 * @description updateUI -to update the Ui after deleting without refreshing
	 *              again
	 * */

	@Override
	public void updateUI() {
		// Requires at least one real trip besides the placeholder. For example, [Plan Trip, A, B]
		// with position 1 becomes [Plan Trip, B], and the posted count is 1, tagged trip.
		if (triplist != null && triplist.size() > 1) {

			triplist.remove(position);
			adapter.notifyDataSetChanged();
			int count = triplist.size() - 1;

			EventBus.getDefault().post(new CountStatus("" + count, "trip"));
		}

	}
}
