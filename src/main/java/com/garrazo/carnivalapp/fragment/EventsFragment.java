/*
 * Shows a grid of events, loaded one page at a time through one of two async tasks or taken from
 * search results held on the application object. onCreateView resets the list and page, binds the
 * adapter and starts the first fetch. The grid's load-more callback raises the page and fetches
 * again. Each network result comes back through insertData, which replaces the list on page 1 and
 * appends on later pages, then refreshes the adapter or shows the no-result text. Pull-to-refresh
 * starts again from page 1 unless search data is on screen.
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
import android.widget.AdapterView;
import android.widget.TextView;

import com.garrazo.carnivalapp.EventInfoActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.EventsAdpater;
import com.garrazo.carnivalapp.async.EventsAsync;
import com.garrazo.carnivalapp.async.EventsAsyncNew;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.widget.LoadMoreGridView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class EventsFragment extends Fragment implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

	private Activity context;
	private JsonResponseCommon jsonResponseCommon;
	private ArrayList<CommonDataModel> eventsList = new ArrayList<CommonDataModel>();
	private EventsAdpater adapter;
	private LoadMoreGridView gvEvents;
	private CommonInterFace commonInterFace;
	private SwipeRefreshLayout swipeLayout;
	private View rootView;
	/**
	 * Total number of events reported by the latest response; load-more compares the list size
	 * against it to decide whether another page exists.
	 */
	private int eventCount;
	private int totalPages;
	private CarnivalApplication application;
	/**
	 * Page size, sent as a string to EventsAsync only.
	 */
	private String postPerPage = "10";
	/**
	 * One-based page index, reset to 1 in onCreateView and onRefresh and raised by one on each
	 * load-more.
	 */
	private int page = 1;
	private TextView tvNoresults;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The hosting activity must implement CommonInterFace, or this cast throws
		// ClassCastException.
		commonInterFace = (CommonInterFace) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including returns from EventInfoActivity, not just the first
		// display.
		commonInterFace.onBackToEventsTab();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_events, null);
		context = getActivity();
		gvEvents = (LoadMoreGridView) rootView.findViewById(R.id.gv_events);
		application = (CarnivalApplication) context.getApplicationContext();
		swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);
			   swipeLayout.setOnRefreshListener(this);
		   tvNoresults=(TextView)rootView.findViewById(R.id.tv_no_result_found);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright, 
               android.R.color.holo_green_light, 
               android.R.color.holo_orange_light, 
               android.R.color.holo_red_light);
		// The list and page fields outlive the view, so the list is emptied and the page set back
		// to 1 before the new adapter is bound to it.
		eventsList.clear();
		page = 1;
		adapter = new EventsAdpater(eventsList, context);
		gvEvents.setAdapter(adapter);
		getEventData(application);
		gvEvents.setOnLoadMoreListener(new LoadMoreGridView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// A fetch of the next page is sent only while fewer events are held than the
				// server-reported total; otherwise the load-more ends here.
				if (eventsList != null
						&& eventsList.size() < eventCount) {
					page = page + 1;
					getEventData(application);
				} else {
					gvEvents.onLoadMoreComplete();
				}
			}
		});

		gvEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context,EventInfoActivity.class);
				// Position indexes eventsList, which in search mode holds the copied search
				// results; a null ID or thumbnail leaves that extra out of the intent.
				if(eventsList.get(position).ID!=null)
				{
					intent.putExtra("eventId",eventsList.get(position).ID);
				}
				if(eventsList.get(position).post_thumnbail!=null)
				{
					intent.putExtra("url",eventsList.get(position).post_thumnbail);
				}
				startActivity(intent);
			}
		});
		return rootView;
	}

	private void getEventData(CarnivalApplication application) {
		// Search results replace the paged adapter with a separate one, so later paging callbacks
		// do not update what is shown. They are also copied into eventsList, which item clicks read.
		if (application.isSearchCarnicalData()) {
			if (application.getEventList() != null	&& application.getEventList().size() > 0) {
				eventsList.addAll(application.getEventList());
				EventsAdpater adapter = new EventsAdpater(application.getEventList(), context);
				gvEvents.setAdapter(adapter);
				
				swipeLayout.setVisibility(View.VISIBLE);
				tvNoresults.setVisibility(View.GONE);
			} else {
				
				swipeLayout.setVisibility(View.GONE);
				tvNoresults.setVisibility(View.VISIBLE);
			}
		} else {
		
			// EventsAsyncNew is built without page or page-size arguments, unlike EventsAsync.
			if (application.isNewEvent()) {
				if (CommonUtils.isOnline(context)) {
					new EventsAsyncNew(context, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			} else {
				if (CommonUtils.isOnline(context)) {
					new EventsAsync(context,page, postPerPage, this).execute();
				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}
			}

		}
	}

	@Override
	public void insertData(Object mData) {
		jsonResponseCommon = (JsonResponseCommon) mData;
		eventCount = jsonResponseCommon.eventCount;
		// The load-more indicator is ended before the data is applied, so it stops even when the
		// response holds no list.
		gvEvents.onLoadMoreComplete();
		if (jsonResponseCommon.eventList != null) {
			// Page 1 replaces the list, which is what a pull-to-refresh needs; later pages append.
			// With eventCount 25 and 10 per page, the list grows to 10, 20 and then 25, and the
			// next load-more finds 25 not below 25 and only ends the indicator.
			if (page == 1) {
				eventsList.clear();
				eventsList.addAll(jsonResponseCommon.eventList);
			} else {
				eventsList.addAll(jsonResponseCommon.eventList);
			}
		}
		totalPages = eventCount / 10;
		if (eventsList != null && eventsList.size() > 0) {
			
			swipeLayout.setVisibility(View.VISIBLE);
			tvNoresults.setVisibility(View.GONE);
		    // The paged adapter was bound to eventsList in onCreateView and is handed the updated
		    // list here.
		    adapter.onRefesh(eventsList);
		}else
		{
			swipeLayout.setVisibility(View.GONE);
			tvNoresults.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void customNotify() {

	}

	@Override
	public void onRefresh() {
		// The spinner is hidden at once; the fetch itself runs in the async task.
		swipeLayout.setRefreshing(false);
		// In search mode a refresh does nothing more, so the search results stay as shown.
		if (!application.isSearchCarnicalData()) {
			page = 1;
			getEventData(application);
		}
	}
	@Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears the support Fragment's private child manager field by reflection so that it
            // is not reused after detach; if the field name does not exist in the support library
            // in use, detaching throws RuntimeException.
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
	public void onDestroyView() {
		// Closes any progress dialog left open by a fetch still running when the view goes away.
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
	
}
