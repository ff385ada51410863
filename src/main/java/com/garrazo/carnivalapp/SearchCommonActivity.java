/*
 * Shows a checkable list of one filter category for a chosen carnival and returns the checked
 * items to the screen that started it. The caller's extras give the category to fetch, the header
 * text, the carnival id and the values already selected. CarnivalSearchCategoryAsync loads the
 * list and hands it to insertData, which drops items without an id, pre-checks matching ones and
 * builds the adapter. Save sends the checked items back as the result, clear unchecks them all,
 * and swipe-to-refresh fetches the list again.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.adapter.SearchCommonAdapter;
import com.garrazo.carnivalapp.async.CarnivalSearchCategoryAsync;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class SearchCommonActivity extends Activity implements
		View.OnClickListener, ParsingInterface,
		SwipeRefreshLayout.OnRefreshListener {

	private ListView lvSearchCommon;
	private TextView tvSearchHeader, tvSearchListClear, tvSearchListSave;
	private ArrayList<SearchCategoryDataModel> list;
	private ArrayList<SearchCategoryDataModel> alSelectedItems;
	/**
	 * Values chosen before this screen opened; this is null when the extra is absent, which
	 * insertData allows.
	 */
	private ArrayList<String> alSelectedIds;
	private String carnivalId = "";

	private String actionName = "";

	private SearchCommonAdapter serachAdapter;
	private String header = "";
	private ParsingInterface parsingInterface;
	private Context context;
	private SwipeRefreshLayout swipeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_selection);
		parsingInterface = this;
		context = this;
		// Views are bound before the fetch starts, so insertData can always reach the list view.
		loadIdAndSetListener();
		list = new ArrayList<SearchCategoryDataModel>();
		carnivalId = getIntent().getStringExtra("carnivalId");
		header = getIntent().getStringExtra("categoryName");
		actionName = getIntent().getStringExtra("actionName");

		alSelectedIds = new ArrayList<String>();
		alSelectedIds = getIntent().getStringArrayListExtra("carnivalCategories");

		// initialize swip refresh layout
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);

		// Scheme colors for animation
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		getSearchData();
		tvSearchHeader.setText(header);
	}

	/**
	 * @Description:Get search data
	 */
	private void getSearchData() {
		// Check for internet connection
		if (CommonUtils.isOnline(context)) {
			new CarnivalSearchCategoryAsync(this, parsingInterface,
					actionName, carnivalId).execute("");
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	/** Init All Views */
	private void loadIdAndSetListener() {
		lvSearchCommon = (ListView) findViewById(R.id.lvSearchCommon);
		tvSearchHeader = (TextView) findViewById(R.id.tv_searchHeader);
		tvSearchListClear = (TextView) findViewById(R.id.tv_searchlist_clear);
		tvSearchListSave = (TextView) findViewById(R.id.tv_searchlist_save);

		tvSearchListClear.setOnClickListener(this);
		tvSearchListSave.setOnClickListener(this);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_searchlist_save:

			// Built fresh on each save; an empty list is still returned with RESULT_OK, which
			// makes the caller clear that category and restore its hint.
			alSelectedItems = new ArrayList<SearchCategoryDataModel>();

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected) {
					alSelectedItems.add(list.get(i));
				}
			}
			if (alSelectedItems.size() > 0) {
				Toast.makeText(SearchCommonActivity.this,
						"Filter settings saved.", Toast.LENGTH_SHORT).show();
			}

			// Reuses the launching intent, so the id list sent in under carnivalCategories is
			// replaced by the checked item objects.
			Intent intent = getIntent();
			intent.putExtra("carnivalCategories", alSelectedItems);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		case R.id.tv_searchlist_clear:

			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).isSelected) {
					list.get(i).isSelected = false;
				}
			}
			// adapter exists only after data was loaded
			if (serachAdapter != null) {
				serachAdapter.notifyDataSetChanged();
			}
			break;

		}
	}

	@Override
	public void customNotify() {
	}

	@Override
	public void insertData(Object mData) {
		list = (ArrayList<SearchCategoryDataModel>) mData;
		if (list != null && list.size() > 0) {

			// Removing shifts later items left, so i is stepped back to examine the item that
			// moved into the same slot.
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).cat_id == null) {
					list.remove(i);
					i--;
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (alSelectedIds != null && alSelectedIds.size() > 0) {
					for (int j = 0; j < alSelectedIds.size(); j++) {
						// Values match ignoring case; an item is checked if any passed-in value
						// equals its cat_id.
						if (list.get(i).cat_id
								.equalsIgnoreCase(alSelectedIds.get(j))) {
							list.get(i).isSelected = true;
						}
					}
				}
			}
			// A new adapter is built on each load; if the list is null or empty, no adapter is set
			// and any earlier one stays.
			serachAdapter = new SearchCommonAdapter(list, this);
			lvSearchCommon.setAdapter(serachAdapter);
		}

	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	// On refresh listener
	@Override
	public void onRefresh() {
		// The spinner stops at once; the reload then rebuilds the checks from the values passed at
		// launch, not from the current ticks.
		swipeLayout.setRefreshing(false);
		getSearchData();
	}
}
