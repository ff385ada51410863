/*
 * Shows deals in a paged list that loads more rows on scroll and supports pull-to-refresh.
 * DealsAsync fetches one page per call, using the current page number and a page size of "10", and
 * passes the result to insertData. insertData replaces the list on page 1 or appends to it
 * otherwise, stores the server's total dealCount, moves to the next page and refreshes the
 * adapter. The load-more listener asks for another page only while fewer items are held than that
 * total. A refresh starts again at page 1 unless the application reports search data, and every
 * resume notifies the host activity.
 */
package com.garrazo.carnivalapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.DealsAdapter;
import com.garrazo.carnivalapp.async.DealsAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.widget.LoadMoreListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class DealsFragment extends Fragment implements ParsingInterface,
		SwipeRefreshLayout.OnRefreshListener {

	private View rootView;
	private LoadMoreListView lvDeals;
	private Context context;
	private DealsAdapter adapter;
	/**
	 * A single list instance is shared with the adapter. It is changed in place and passed back
	 * through onRefesh, so it must never be replaced.
	 */
	private ArrayList<CommonDataModel> dealsList = new ArrayList<CommonDataModel>();
	private SwipeRefreshLayout swipeLayout;
	private JsonResponseCommon jsonResponseCommon;
	/**
	 * page is the next page to request. featuredCount is the server's dealCount. totalPages is
	 * featuredCount divided by 10 using integer division, so 25 gives 2.
	 */
	private int page = 1, totalPages, featuredCount;
	private String postPerPage = "10";
	private CommonInterFace commonInterFace;
	private JsonResponseCommon jsonresopnseData;
	private CarnivalApplication application;

	public DealsFragment() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_deals, null);
		context = getActivity();
		lvDeals = (LoadMoreListView) rootView.findViewById(R.id.lv_deals);
		// The host activity must implement CommonInterFace, or this cast throws.
		commonInterFace = (CommonInterFace) getActivity();
		application = (CarnivalApplication) context.getApplicationContext();
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		// Cleared and set back to page 1 before the new adapter is built, so a recreated view does
		// not show items from an earlier view and loads its first page again.
		dealsList.clear();
		page = 1;
		adapter = new DealsAdapter(dealsList, context);
		lvDeals.setAdapter(adapter);
		// Requests page 1 into the empty list that was just bound to the adapter.
		getDealsData(application);

		lvDeals.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				if (dealsList != null) {
					// Worked example with dealCount 25: pages 1 and 2 bring the list to 20 items
					// and page becomes 3. Because 20 is less than 25, page 3 is requested, which
					// brings the list to 25 items. At that point 25 is not less than 25, so no
					// further requests are made.
					if (dealsList.size() < featuredCount) {

						getDealsData(application);
					}
				}
			}
		});
		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Reset the support library's child fragment manager so it is not reused after detach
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
	 * Requests the page currently held in page; offline it shows a connection alert and sends no
	 * request.
	 */
	private void getDealsData(CarnivalApplication application) {
		if (CommonUtils.isOnline(context)) {
			new DealsAsync(getActivity(), page,postPerPage, this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after creation.
		commonInterFace.onBackToDelasTab();

	}

	@Override
	public void insertData(Object mData) {
		jsonResponseCommon = (JsonResponseCommon) mData;
		// Each response overwrites the total, so the load-more limit follows the latest server
		// count.
		featuredCount = jsonResponseCommon.dealCount;
		if (jsonResponseCommon.dealList != null) {
			// Page 1 replaces the whole list, which keeps a refresh from duplicating rows; later
			// pages append.
			if (page == 1) {
				dealsList.clear();
				dealsList.addAll(jsonResponseCommon.dealList);
			} else {
				dealsList.addAll(jsonResponseCommon.dealList);
			}
		}
		totalPages = (featuredCount / 10);
		// page advances only when the list holds items. An empty result shows a toast and leaves
		// page unchanged, so the same page is requested next time.
		if (dealsList != null && dealsList.size() > 0) {
			page++;
			lvDeals.onLoadMoreComplete();
			adapter.onRefesh(dealsList);
		} else {
			Toast.makeText(context, "No featured found.", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void customNotify() {

	}

	@Override
	public void onRefresh() {

		swipeLayout.setRefreshing(false);
		// When isSearchCarnicalData returns true, a pull only stops the indicator and sends no
		// request.
		if (!application.isSearchCarnicalData()) {
			page = 1;
			getDealsData(application);
		}
	}

	@Override
	public void onDestroyView() {
		// Closes any progress dialog opened through CommonUtils, for example by a page request
		// still running.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}

}
