package com.garrazo.carnivalapp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.adapter.CostumeAdapter;
import com.garrazo.carnivalapp.async.CostumeCommonAsync;
import com.garrazo.carnivalapp.async.CostumeCommonAsyncNew;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.widget.LoadMoreListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Lists costumes either page by page from the server, from the new-costumes feed, or from a search
 * result already held by the application.
 */
public class CostumeFragment extends Fragment implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Defining all the Element related to this fragment
	 */
	private CostumeAdapter adapter;
	private LoadMoreListView lvCostume;
	private View rootView;
	private Context context;
	private JsonResponseCommon jsonResponseCommon;
	private CarnivalApplication application;
	private int totalPages;
	/**
	 * Page size sent to the server. totalPages in insertData divides by a literal 10, so change
	 * both together.
	 */
	private String postPerPage = "10";
	private int page = 1;
	private CommonInterFace commonInterFace;
	private int costumeCount;
	private ArrayList<CommonDataModel> rowItems = new ArrayList<CommonDataModel>();
	private SwipeRefreshLayout swipeLayout;
	private TextView tvNoresults;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must implement CommonInterFace, or this cast throws
		// ClassCastException.
		commonInterFace = (CommonInterFace) getActivity();
	}

	@Override
	public void onResume() {
		super.onResume();
		commonInterFace.onBackToCostumeTab();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/**
		 * Inflating the layout for this fragment
		 **/
		rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_costume, null);
		context = getActivity();
		/**
		 * Setting Resource Id for all the element related to this fragment
		 **/
		lvCostume = (LoadMoreListView) rootView.findViewById(R.id.lv_costumes);
		application = (CarnivalApplication) context.getApplicationContext();
		swipeLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		tvNoresults = (TextView) rootView.findViewById(R.id.tv_no_result_found);

		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		
		/**
		 * Setting Adapter to the List View. The rows and the page outlive the view, so a recreated
		 * view starts again from page 1.
		 */
		rowItems.clear();
		page = 1;
		adapter = new CostumeAdapter(rowItems, getActivity());
		lvCostume.setAdapter(adapter);
		/**
		 * Hitting API for fetching Costumes
		 */
		getCostumeData(application);
		/**
		 * Setting load more listener for pagination
		 */
		lvCostume.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Loads more only while fewer rows are held than the server-reported total. Until
				// the first response costumeCount is 0, so load-more just completes.
				if (rowItems != null && rowItems.size() < costumeCount) {
					getCostumeData(application);
				} else {
					lvCostume.onLoadMoreComplete();
				}
			}
		});

		return rootView;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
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
	 * This method is used to fetch list of costumes
	 */
	private void getCostumeData(CarnivalApplication application) {
		/**
		 * Checking if application is set to search Carnivals
		 */
		if (application.isSearchCarnicalData()) {
			if (application.getCostumeList() != null && application.getCostumeList().size() > 0) {
				/**if true hiding noresult message */
				swipeLayout.setVisibility(View.VISIBLE);
				tvNoresults.setVisibility(View.GONE);
				/**
				 * setting LIst to the ListView
				 */
				rowItems = new ArrayList<CommonDataModel>(application.getCostumeList());
				adapter.onRefesh(rowItems);
			}else{
				/**if false displaying  noresult message */
				swipeLayout.setVisibility(View.GONE);
				tvNoresults.setVisibility(View.VISIBLE);

			}

		} else {
			/** checking if application is set to newCostume details */
			if (application.isNewCostume()) {
				if (CommonUtils.isOnline(context)) {
					// The new-costumes request does not use page or postPerPage.
					new CostumeCommonAsyncNew(
							"newCostumesList",
							getActivity(),
							CostumeFragment.this).execute();

				} else {
					CommonUtils.showIntenetConnectionAlert(context);
				}

			} else if (CommonUtils.isOnline(context)) {
				new CostumeCommonAsync(
						"getLisOfCostumes",
						"costumes",
						"",
						page,
						postPerPage,
						getActivity(),
						CostumeFragment.this).execute();

			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}

	}

	@Override
	public void insertData(Object data) {
		/**
		 * Method to get the status of aynctask if fetching data is SUccessfull
		 * or failed
		 **/
		jsonResponseCommon = (JsonResponseCommon) data;
		// Taken from every response, so the load-more limit follows the latest server total.
		costumeCount = jsonResponseCommon.costumeCount;
		if(jsonResponseCommon.costumeList !=null){
		// Page 1 replaces the rows; later pages append to them.
		if (page == 1) {
			rowItems.clear();
			rowItems.addAll(jsonResponseCommon.costumeList);
		} else {
			rowItems.addAll(jsonResponseCommon.costumeList);
		}
		adapter.onRefesh(rowItems);
		}
		// Integer division: 25 costumes gives 2, so a final partial page is not counted.
		totalPages = costumeCount / 10;
		if (rowItems != null && rowItems.size()>0 ) {
			swipeLayout.setVisibility(View.VISIBLE);
			tvNoresults.setVisibility(View.GONE);
			// The next load-more asks for the following page. After the first response page
			// becomes 2.
			page++;
			lvCostume.onLoadMoreComplete();
		}else{
			swipeLayout.setVisibility(View.GONE);
			tvNoresults.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void customNotify() {

	}

	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(false);
		// In search mode a pull only hides the spinner. Otherwise the list reloads from page 1.
		if(!application.isSearchCarnicalData()){
			page=1;
			getCostumeData(application);
			}
	}
	
	@Override
	public void onDestroyView() {
		/** This Method is used to used to dismiss dialogs before this view is destroyed */
		CommonUtils.dismissProgressDialog();
		super.onDestroyView();
	}
}
