/*
 * Shows a grid of costumes or events for one carnival and, for events, returns the picked items to
 * SelectEventsActivity. The activity code and tab, given to the constructor and kept in the
 * arguments, decide in getGridData which CostumeCommonAsync request runs. The carnival id comes
 * from the host intent's "carnival_id" extra. insertData takes the costume or event list out of
 * the JsonResponseCommon result and builds SelectionCommonGridAdapter, which holds the selection
 * flags. In the event modes, the host's save icon is wired to onClick, which gathers the selected
 * events into a RESULT_OK intent and finishes the host.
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
import android.widget.GridView;
import android.widget.ImageView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.SelectEventsActivity;
import com.garrazo.carnivalapp.adapter.SelectionCommonGridAdapter;
import com.garrazo.carnivalapp.async.CostumeCommonAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class SelectionCommonGridFragment extends Fragment implements
		View.OnClickListener, ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	private Context context;
	private ArrayList<CommonDataModel> commonList;
	private GridView gridViewCommonSelection;
	private SelectionCommonGridAdapter adapter;
	/**
	 * Only code 111, or codes 112 and 106, together with tabs 1 to 3, lead to a request; any other
	 * pair leaves the grid empty.
	 */
	private int activityCode, selectedTab;
	private String carnivalId;
	private ImageView ivSaveIcon;
	private SwipeRefreshLayout swipeLayout;

	/**
	 * These values are also put in the arguments Bundle, so that a framework-recreated instance,
	 * which goes through the empty constructor, reads them back in onCreateView.
	 */
	public SelectionCommonGridFragment(int activityCode, int selectedTab) {
		this.activityCode = activityCode;
		this.selectedTab = selectedTab;
		Bundle bundle = new Bundle();
		bundle.putInt("activityCode", activityCode);
		bundle.putInt("selectedTab", selectedTab);
		setArguments(bundle);
	}

	/**
	 * Used when the framework recreates the fragment; the values then come back from the arguments
	 * Bundle.
	 */
	public SelectionCommonGridFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_selection_common_grid, null);
		context = getActivity();
		// Arguments take precedence over the constructor fields. When neither is set, both stay 0
		// and no request is made.
		if (getArguments() != null) {
			activityCode = getArguments().getInt("activityCode");
			selectedTab = getArguments().getInt("selectedTab");
		}
		carnivalId = getActivity().getIntent().getStringExtra("carnival_id");
		gridViewCommonSelection = (GridView) rootView
				.findViewById(R.id.gridview_selection_common);
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);

		getGridData();

		return rootView;
	}

	private void getGridData() {
		// The branches differ only in the request name and the category. Tabs 1, 2 and 3 pick
		// favorite, our picks or popular, and the category is "costumes" for 111 and "event" for
		// 112 and 106; the other arguments are the same everywhere.
		if (activityCode == 111) {
			if (selectedTab == 1) {
				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getFavoriteCostume",
							"costumes", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}

			} else if (selectedTab == 2) {

				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getOurPicksCostume",
							"costumes", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}

			} else if (selectedTab == 3) {
				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getPopularCostume",
							"costumes", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}

			}
		} else if (activityCode == 112 || activityCode == 106) {

			// The save icon lives in the host activity's layout, so these activity codes need a
			// host that has iv_save_select_event. Each refresh registers the same listener again.
			ivSaveIcon = (ImageView) getActivity().findViewById(
					R.id.iv_save_select_event);

			ivSaveIcon.setOnClickListener(this);

			if (selectedTab == 1) {

				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getFavoriteEvent",
							"event", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			} else if (selectedTab == 2) {
				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getOurPicksEvent",
							"event", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			} else if (selectedTab == 3) {
				if (CommonUtils.isOnline(context)) {
					new CostumeCommonAsync(
							"getPopularEvent",
							"event", carnivalId, 0, "",
							(Activity) context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			}

		}

	}

	@Override
	public void insertData(Object mData) {
		// The cast expects the task to deliver a JsonResponseCommon. The activity code decides
		// which of its lists is read, so it matches the category getGridData requested.
		JsonResponseCommon jsonResponse = (JsonResponseCommon) mData;
		if (activityCode == 111) {
			commonList = jsonResponse.costumeList;
			if (commonList != null) {
				adapter = new SelectionCommonGridAdapter(context, commonList,
						activityCode);
				gridViewCommonSelection.setAdapter(adapter);
			}
		} else if (activityCode == 112 || activityCode == 106) {
			commonList = jsonResponse.eventList;
			if (commonList != null) {
				// Every freshly loaded event starts unselected, so a refresh clears any earlier
				// picks.
				for (int i = 0; i < commonList.size(); i++) {
					commonList.get(i).setIsselected(false);
				}
				adapter = new SelectionCommonGridAdapter(context, commonList,
						activityCode);
				gridViewCommonSelection.setAdapter(adapter);
			}

		}

	}

	@Override
	public void customNotify() {

	}

	@Override
	public void onClick(View v) {
		ArrayList<String> selectedEventList = new ArrayList<String>();
		ArrayList<CommonDataModel> alSelectedData = new ArrayList<CommonDataModel>();
		String lastEventUrl = "";
		if (adapter != null) {
			// The adapter's list carries the selection flags the user toggled, so it is read back
			// before scanning. If no adapter exists yet, the last loaded list is used, which may
			// be null.
			commonList = adapter.getEventList();
		}
		if (commonList != null) {
			for (int i = 0; i < commonList.size(); i++) {
				if (commonList.get(i).isIsselected()) {
					alSelectedData.add(commonList.get(i));
					selectedEventList.add(commonList.get(i).ID);
					// The url sent back is the thumbnail of the last selected event that has one.
					// With A (thumbnail a) and then B (no thumbnail) selected, the url is a.
					if (commonList.get(i).post_thumnbail != null) {
						lastEventUrl = commonList.get(i).post_thumnbail;
					}
				}
			}
		}

		// lastEventUrl is never null here, so the selection count alone decides. With nothing
		// selected, the alert shows and the activity stays open.
		if (lastEventUrl != null && selectedEventList.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("url", lastEventUrl);
			intent.putStringArrayListExtra("string_array_list",
					selectedEventList);
			// The casts below require the host to be SelectEventsActivity. The caller receives the
			// selected ids, the full models and the url.
			intent.putExtra("finalEventData", alSelectedData);
			((SelectEventsActivity) context).setResult(Activity.RESULT_OK,
					intent);
			((SelectEventsActivity) context).finish();
		} else {
			CommonUtils.showAlertTitle(getString(R.string.app_name),
					"Please select atleast one event.", context);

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

	@Override
	public void onRefresh() {
		// Clears the spinner at once and reissues the same request.
		swipeLayout.setRefreshing(false);
		getGridData();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		CommonUtils.dismissProgressDialog();
	}
}
