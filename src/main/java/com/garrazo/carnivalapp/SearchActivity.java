/*
 * Builds a carnival search filter: the user first picks a carnival, then can narrow by costume
 * type, band, color, year and event type, each chosen on its own picker screen started for a
 * result. The chosen values live in five string lists, and the labels in their text views, and
 * onActivityResult rebuilds both from each picker's reply. The filter button runs
 * CarnivalFilterCategoryAsync with the carnival id and the five lists. insertData, its
 * ParsingInterface callback, stores the response and the whole filter state in
 * CarnivalApplication, then opens HomeActivity. On the next launch getLastFilteredData reads that
 * state back, so the previous search shows again.
 */
package com.garrazo.carnivalapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.CarnivalFilterCategoryAsync;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class SearchActivity extends Activity implements View.OnClickListener,
		ParsingInterface {
	private Context context;
	private CarnivalApplication application;
	/**
	 * Same object as this; it is passed to CarnivalFilterCategoryAsync so the parsed result comes
	 * back through insertData.
	 */
	private ParsingInterface parsingInterface;

	private TextView tvSearch, tvSelectCarnival, tvCostumeType, tvBand,
			tvColor, tvYear, tvEventType, tvClear;
	private LinearLayout llBand, llColor, llCostumeType, llYear, llEventType;
	private Intent intent;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult switches on them to know
	 * which picker replied, so each must be distinct.
	 */
	private static final int SELECT_CARNIVAL = 100, SELECT_COSTUME = 200,
			SELECT_BAND = 300, SELECT_COLOR = 400, SELECT_YEAR = 500,
			SELECT_EVENT_TYPE = 600;

	/**
	 * Gate for the five category rows and the filter button; it is set when a carnival is restored
	 * or returned by the carnival picker, and cleared by the clear button.
	 */
	private boolean isCarnivalSelected = false;

	/**
	 * Scratch list reused for every picker reply, holding the returned SearchCategoryDataModel
	 * items only until their names and ids are copied out.
	 */
	private ArrayList<SearchCategoryDataModel> alSearchData;
	/**
	 * Selected filter values, sent both to the filter task and to the pickers as pre-checked
	 * items; four hold category ids, while alEventType holds event names.
	 */
	private ArrayList<String> alEventType, alCostumeId, alColorId, alYearId,
			alBandId;

	/**
	 * An empty string means no carnival is chosen; a non-empty value restored from the application
	 * marks an earlier search.
	 */
	private String carnivalId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		context = this;
		parsingInterface = this;
		application = (CarnivalApplication) getApplicationContext();
		// Views must be looked up before listeners are set and before saved state is written into
		// them; loadId also creates the empty lists that getLastFilteredData may replace.
		loadId();
		setListeners();
		getLastFilteredData();
	}

	/**
	 * @Description:Get Last filtered data
	 */
	private void getLastFilteredData() {

		// Check if there is search done previous.
		carnivalId = application.getCarnivalId();
		// Only a non-empty saved id counts as an earlier search; otherwise the screen keeps its
		// layout defaults and the empty lists from loadId.
		if (carnivalId != null && carnivalId.length() > 0) {
			isCarnivalSelected = true;
			String carnival = application.getCarnivalName().toUpperCase();
			tvSelectCarnival.setText(carnival);

			// Set text color
			tvSelectCarnival.setTextColor(getResources().getColor(
					R.color.orange_text));
			tvSelectCarnival.setTextSize(18);
			// Enable all view for checking anything can be clicked
			enableDisableViews(true);

			isCarnivalSelected = true;
			// get user selected data on last search.
			String costumeName = application.getCostumeName(), year = application
					.getYearName(), band = application.getBandName(), event = application
					.getEventName(), color = application.getColorName();

			// check if there is filtered data selected previous
			if (costumeName != null) {
				tvCostumeType.setText(costumeName);
				// Each saved name is checked on its own, so a category whose name is null keeps
				// the empty list created in loadId.
				alCostumeId = application.getAlCostumeId();
			}

			if (year != null) {
				tvYear.setText(year);
				alYearId = application.getAlYearId();
			}
			if (event != null) {
				tvEventType.setText(event);
				alEventType = application.getAlEventType();
			}

			if (band != null) {
				tvBand.setText(band);
				alBandId = application.getAlBandId();
			}
			if (color != null) {
				tvColor.setText(color);
				alColorId = application.getAlColorId();
			}

		}

	}

	/**
	 * @Description: Initializes id of all view used in class
	 */
	private void loadId() {
		llCostumeType = (LinearLayout) findViewById(R.id.llCostumeType);
		llBand = (LinearLayout) findViewById(R.id.llBand);
		llColor = (LinearLayout) findViewById(R.id.llColor);
		llYear = (LinearLayout) findViewById(R.id.llYear);
		llEventType = (LinearLayout) findViewById(R.id.llEventType);

		tvSearch = (TextView) findViewById(R.id.tv_filter);
		tvClear = (TextView) findViewById(R.id.tvClear);
		tvSelectCarnival = (TextView) findViewById(R.id.tv_seelect_carnival);
		tvCostumeType = (TextView) findViewById(R.id.tv_costume_type);
		tvBand = (TextView) findViewById(R.id.tv_band);
		tvColor = (TextView) findViewById(R.id.tv_color);
		tvYear = (TextView) findViewById(R.id.tv_year);
		tvEventType = (TextView) findViewById(R.id.tv_event_type);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The lists start empty rather than null, so the pickers, the clear button and the filter
		// task can all use them before any selection is made.
		alSearchData = new ArrayList<SearchCategoryDataModel>();
		alCostumeId = new ArrayList<String>();
		alEventType = new ArrayList<String>();
		alColorId = new ArrayList<String>();
		alBandId = new ArrayList<String>();
		alYearId = new ArrayList<String>();
	}

	/***
	 * 
	 * @Description:Enable and Disable Views
	 */
	private void enableDisableViews(boolean status) {
		// Only toggles the enabled state of the five category rows; the click handler still checks
		// isCarnivalSelected on its own.
		llCostumeType.setEnabled(status);
		llBand.setEnabled(status);
		llColor.setEnabled(status);
		llYear.setEnabled(status);
		llEventType.setEnabled(status);
	}

	/**
	 * @Description: Sets Listener For views
	 */
	private void setListeners() {
		llCostumeType.setOnClickListener(this);
		llBand.setOnClickListener(this);
		llColor.setOnClickListener(this);
		llYear.setOnClickListener(this);
		llEventType.setOnClickListener(this);
		tvSearch.setOnClickListener(this);
		tvClear.setOnClickListener(this);
		tvSelectCarnival.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the carnival picker; its reply under SELECT_CARNIVAL resets every other filter.
		case R.id.tv_seelect_carnival:
			intent = new Intent(SearchActivity.this,
					SelectCarnivalSearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SELECT_CARNIVAL);
			break;
		case R.id.llCostumeType:
			// Each category row sends the picker the same four extras: an action name that selects
			// which list to fetch, a header title, the values chosen so far so they show as
			// checked, and the carnival id.
			if (isCarnivalSelected) {
				intent = new Intent(SearchActivity.this,
						SearchCommonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionName", "selectCostumeType");
				intent.putExtra("categoryName", getString(R.string.costume_type));

				intent.putExtra("carnivalCategories", alCostumeId);
				intent.putExtra("carnivalId", carnivalId);
				startActivityForResult(intent, SELECT_COSTUME);
			} else {
				Toast.makeText(SearchActivity.this,
						getString(R.string.please_select_carnival),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llBand:
			if (isCarnivalSelected) {
				intent = new Intent(SearchActivity.this,
						SearchCommonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionName", "selectCostumeBand");
				intent.putExtra("categoryName", getString(R.string.band));
				intent.putExtra("carnivalCategories", alBandId);
				intent.putExtra("carnivalId", carnivalId);
				startActivityForResult(intent, SELECT_BAND);
			} else {
				Toast.makeText(SearchActivity.this,
						getString(R.string.please_select_carnival),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llColor:
			if (isCarnivalSelected) {
				intent = new Intent(SearchActivity.this,
						SearchCommonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionName", "selectCostumeColor");
				intent.putExtra("categoryName", getString(R.string.color));

				intent.putExtra("carnivalCategories", alColorId);
				intent.putExtra("carnivalId", carnivalId);

				startActivityForResult(intent, SELECT_COLOR);
			} else {
				Toast.makeText(SearchActivity.this,
						getString(R.string.please_select_carnival),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llYear:
			if (isCarnivalSelected) {
				intent = new Intent(SearchActivity.this,
						SearchCommonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionName", "selectCostumeYear");
				intent.putExtra("categoryName", getString(R.string.year));
				intent.putExtra("carnivalCategories", alYearId);
				intent.putExtra("carnivalId", carnivalId);

				startActivityForResult(intent, SELECT_YEAR);
			} else {
				Toast.makeText(SearchActivity.this,
						getString(R.string.please_select_carnival),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.llEventType:
			if (isCarnivalSelected) {
				intent = new Intent(SearchActivity.this,
						SearchCommonActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("actionName", "selectEventType");
				intent.putExtra("categoryName", getString(R.string.event_type));
				intent.putExtra("carnivalCategories", alEventType);
				intent.putExtra("carnivalId", carnivalId);

				startActivityForResult(intent, SELECT_EVENT_TYPE);
			} else {
				Toast.makeText(SearchActivity.this,
						getString(R.string.please_select_carnival),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_filter:

			// Check the connection, then whether a carnival is selected
			if (CommonUtils.isOnline(context)) {
				if (isCarnivalSelected) {
					// Sends the carnival id and all five lists; the result arrives in insertData
					// through parsingInterface.
					new CarnivalFilterCategoryAsync(context,
							parsingInterface, "searchCarnival", carnivalId,
							alCostumeId, alColorId, alYearId, alBandId,
							alEventType).execute("");
				} else {
					Toast.makeText(SearchActivity.this,
							getString(R.string.please_select_carnival),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
			break;
		case R.id.tvClear:
			// clear all the previously saved data.
			alColorId.clear();
			alCostumeId.clear();
			alBandId.clear();
			alYearId.clear();
			alEventType.clear();
			// Reset to empty so a later filter cannot reuse the old carnival; isCarnivalSelected
			// is cleared below for the same reason.
			carnivalId = "";
			// reset all the textview content with hint
			tvSelectCarnival.setText(getString(R.string.select_carnival_small));
			// Set text color
			tvSelectCarnival.setTextColor(getResources().getColor(R.color.black));
			// Font size 16 and no caps give the unselected style; the selected style set in
			// onActivityResult uses 18 and all caps.
			tvSelectCarnival.setTextSize(16);
			tvSelectCarnival.setAllCaps(false);

			tvCostumeType.setText(getString(R.string.costume_type));
			tvBand.setText(getString(R.string.band));
			tvYear.setText(getString(R.string.year));
			tvColor.setText(getString(R.string.color));
			tvEventType.setText(getString(R.string.event_type));

			// From here every category row and the filter button only show the select-carnival
			// toast until a new carnival is chosen.
			isCarnivalSelected = false;

			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Done before the switch, so a reply of any kind, even a cancelled one, starts with an
		// empty scratch list and is never mixed with an earlier one.
		alSearchData.clear();
		switch (requestCode) {
		case SELECT_CARNIVAL:
			// A cancelled picker, including one closed by its back arrow without setting a result,
			// fails this check, and the earlier carnival stays.
			if (data != null && resultCode == Activity.RESULT_OK) {
				// Clearing must run first: it empties every category list and sets carnivalId to
				// empty, so an id assigned before it would be wiped.
				tvClear.performClick();
				tvSelectCarnival.setText(data.getStringExtra("carnivalName"));
				carnivalId = data.getStringExtra("carnival_id");
				// Set text color
				tvSelectCarnival.setTextColor(getResources().getColor(
						R.color.orange_text));
				tvSelectCarnival.setTextSize(18);
				tvSelectCarnival.setAllCaps(true);
				enableDisableViews(true);
				isCarnivalSelected = true;
			}
			break;
		case SELECT_COSTUME:
			if (data != null && resultCode == Activity.RESULT_OK) {
				// The picker returns the full selection, so the old ids are replaced, not merged.
				// An empty selection clears them and puts the hint back on the label.
				alCostumeId.clear();

				// The extra holds the picker's checked items as a raw ArrayList; each item's name
				// builds the label, and its cat_id goes into the id list.
				alSearchData.addAll((ArrayList) data
						.getSerializableExtra("carnivalCategories"));
				String catName = "";
				for (int i = 0; i < alSearchData.size(); i++) {
					catName = catName + alSearchData.get(i).name + ", ";
					alCostumeId.add(alSearchData.get(i).cat_id);
				}

				// Every name is followed by a comma and a space, so the last two characters are
				// cut: Red and Blue give "Red, Blue, " of length 11, trimmed to "Red, Blue". An
				// empty catName means nothing was checked, so the hint returns.
				if (catName.length() > 0) {
					catName = catName.substring(0, catName.length() - 2);
					tvCostumeType.setText(catName);
				} else {
					tvCostumeType.setText(getString(R.string.costume_type));
				}
			}
			break;

		case SELECT_BAND:
			if (data != null && resultCode == Activity.RESULT_OK) {
				alBandId.clear();

				alSearchData.addAll((ArrayList) data
						.getSerializableExtra("carnivalCategories"));
				String catName = "";
				for (int i = 0; i < alSearchData.size(); i++) {
					catName = catName + alSearchData.get(i).name + ", ";
					alBandId.add(alSearchData.get(i).cat_id);
				}

				if (catName.length() > 0) {
					catName = catName.substring(0, catName.length() - 2);
					tvBand.setText(catName);
				} else {
					tvBand.setText(getString(R.string.band));
				}
			}
			break;
		case SELECT_COLOR:
			if (data != null && resultCode == Activity.RESULT_OK) {
				alColorId.clear();

				alSearchData.addAll((ArrayList) data
						.getSerializableExtra("carnivalCategories"));
				String catName = "";
				for (int i = 0; i < alSearchData.size(); i++) {
					catName = catName + alSearchData.get(i).name + ", ";
					alColorId.add(alSearchData.get(i).cat_id);
				}

				if (catName.length() > 0) {
					catName = catName.substring(0, catName.length() - 2);
					tvColor.setText(catName);
				} else {
					tvColor.setText(getString(R.string.color));
				}
			}
			break;
		case SELECT_YEAR:
			if (data != null && resultCode == Activity.RESULT_OK) {
				alYearId.clear();

				alSearchData.addAll((ArrayList) data
						.getSerializableExtra("carnivalCategories"));
				String catName = "";
				for (int i = 0; i < alSearchData.size(); i++) {
					catName = catName + alSearchData.get(i).name + ", ";
					alYearId.add(alSearchData.get(i).cat_id);
				}

				if (catName.length() > 0) {
					catName = catName.substring(0, catName.length() - 2);
					tvYear.setText(catName);
				} else {
					tvYear.setText(getString(R.string.year));
				}
			}
			break;
		case SELECT_EVENT_TYPE:
			if (data != null && resultCode == Activity.RESULT_OK) {
				alEventType.clear();

				alSearchData.addAll((ArrayList) data
						.getSerializableExtra("carnivalCategories"));
				String catName = "";
				for (int i = 0; i < alSearchData.size(); i++) {
					catName = catName + alSearchData.get(i).name + ", ";
					// Unlike the other categories, event types keep the item name rather than
					// cat_id, and those names are what the filter task receives and what the
					// picker gets to pre-check.
					alEventType.add(alSearchData.get(i).name);
				}

				if (catName.length() > 0) {
					catName = catName.substring(0, catName.length() - 2);
					tvEventType.setText(catName);
				} else {
					tvEventType.setText(getString(R.string.event_type));
				}
			}
			break;
		}
	}

	/**
	 * Required by ParsingInterface; this screen takes results only through insertData.
	 */
	@Override
	public void customNotify() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void insertData(Object mData) {
		// Called with the filter task's parsed response. A missing event or costume list is stored
		// as an empty list, so later readers of the application get a list rather than null.
		JsonResponseCommon response = (JsonResponseCommon) mData;
		application.setSearchCarnicalData(true);
		if (response.eventList != null) {
			application.setEventList(response.eventList);
		} else {
			application.setEventList(new ArrayList<>());
		}

		if (response.costumesList != null) {
			application.setCostumeList(response.costumesList);
		} else {
			application.setCostumeList(new ArrayList<>());
		}

		// Set Carnival Details
		application.setCarnivalId(carnivalId);
		application.setAlCostumeId(alCostumeId);
		application.setAlColorId(alColorId);
		application.setAlYearId(alYearId);
		application.setAlBandId(alBandId);
		application.setAlEventType(alEventType);

		// Labels are saved as displayed, so a category without a selection stores its hint text,
		// and getLastFilteredData writes that text back on the next visit.
		application.setCarnivalName(tvSelectCarnival.getText().toString()
				.trim());
		application.setColorName(tvColor.getText().toString().trim());
		application.setBandName(tvBand.getText().toString().trim());
		application.setYearName(tvYear.getText().toString().trim());
		application.setEventName(tvEventType.getText().toString().trim());
		application
				.setCostumeName(tvCostumeType.getText().toString().trim());

		// start Home screen
		Intent intent = new Intent(SearchActivity.this, HomeActivity.class);
		// With CLEAR_TOP, if HomeActivity is already in the task, the screens above it, this one
		// included, are closed and it comes to the front.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Search", "SearchScreen");
		startActivity(intent);

	}

	@Override
	public void onDestroy() {
		// Dismisses any progress dialog left through CommonUtils before the activity is destroyed.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
}
