/*
 * Shows one friend's trip under three tabs: a costume panel, a grid of events and a travel-dates
 * panel. onCreate reads the trip id, user name and trip title from the launching intent, titles
 * the header, and starts GetTripDetailsAsync with this activity as its ParsingInterface.
 * insertData takes the resulting JsonResponseCommon, opens the costume tab, and fills the title,
 * dates, costume image and event grid. The costume id, thumbnail URL and event list it stores are
 * what the costume-panel tap and grid-item taps later put into the intents for CostumeInfoActivity
 * and EventInfoActivity.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.MyTripEventsAdpater;
import com.garrazo.carnivalapp.async.GetTripDetailsAsync;
import com.garrazo.carnivalapp.common.datamodel.EventsDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.TripInfoModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFriendTripDetailsActivity extends Activity implements
		View.OnClickListener, ParsingInterface, AdapterView.OnItemClickListener {
	private int tabSelected;
	private TextView tvCostumeTab, tvEventTab, tvTravelDatesTab, tvHeader,
			tvTripDate;
	private ImageView ivBack, ivCostume;
	private GridView gvTrip;
	private Context context, mcontext;
	private String tripId, userName, tripTitle;
	private LinearLayout llCostume, llTravelDate;
	private FragmentTransaction ftTransaction;
	private ArrayList<EventsDataModel> alEventModel;
	private String strStartDate, postThumbnail, costumeId, strEndDate;
	private TextView tvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_friends_trip_details);
		context = this;
		initViews();
		setListeners();
		tripId = getIntent().getStringExtra("tripId");
		userName = getIntent().getStringExtra("userName");
		tripTitle = getIntent().getStringExtra("tripTitle");
		// The costume panel stays hidden until insertData clicks the costume tab, so it cannot be
		// tapped while costumeId and postThumbnail are still unset.
		llCostume.setVisibility(View.GONE);
		// With userName "X" and tripTitle "Y" the header reads "X(Y)"; insertData overwrites it if
		// the response carries its own title.
		tvHeader.setText(userName + "(" + tripTitle + ")");
		if (CommonUtils.isOnline(context)) {
			// Without a connection only the alert is shown, so the tabs stay empty and the costume
			// panel stays hidden.
			new GetTripDetailsAsync("carnialDatesInfo", tripId,
					MyFriendTripDetailsActivity.this)
					.execute("");
		} else
			CommonUtils.showIntenetConnectionAlert(context);

	}

	private void initViews() {
		tvCostumeTab = (TextView) findViewById(R.id.tv_costumesTab_favorite);
		tvEventTab = (TextView) findViewById(R.id.tv_eventsTab_favorite);
		tvTravelDatesTab = (TextView) findViewById(R.id.tv_travel_dates);
		tvHeader = (TextView) findViewById(R.id.tv_header);
		tvTripDate = (TextView) findViewById(R.id.tv_trip_date);
		ivBack = (ImageView) findViewById(R.id.iv_back);
		gvTrip = (GridView) findViewById(R.id.gridview_costume_event_trip_date);
		ivCostume = (ImageView) findViewById(R.id.iv_costume);
		llCostume = (LinearLayout) findViewById(R.id.ll_costume_view);
		llTravelDate = (LinearLayout) findViewById(R.id.ll_travel_dates);
		tvTitle = (TextView) findViewById(R.id.tv_trip_tittle);
		alEventModel = new ArrayList<EventsDataModel>();
	}

	private void setListeners() {
		tvCostumeTab.setOnClickListener(this);
		tvEventTab.setOnClickListener(this);
		tvTravelDatesTab.setOnClickListener(this);
		ivBack.setOnClickListener(this);
		llCostume.setOnClickListener(this);
		gvTrip.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		// Each tab handler highlights its own tab with the violet colour, resets the other two to
		// blue, and shows exactly one of the costume panel, event grid and travel-dates layout.
		case R.id.tv_costumesTab_favorite:
			tabSelected = 1;
			setCostumeTab();
			break;
		case R.id.tv_eventsTab_favorite:
			tabSelected = 2;
			setMusicTab();
			break;
		case R.id.tv_travel_dates:
			tabSelected = 3;
			setTravelDatesTab();
			break;
		case R.id.ll_costume_view:
			Intent intent = new Intent(MyFriendTripDetailsActivity.this,
					CostumeInfoActivity.class);
			intent.putExtra("costumeId", costumeId);
			intent.putExtra("url", postThumbnail);
			// With FLAG_ACTIVITY_CLEAR_TOP, if a CostumeInfoActivity is already in the task, the
			// activities above it are cleared instead of stacking a new copy on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

	}

	@Override
	public void onDestroy() {
		// Any progress dialog still held by CommonUtils is dismissed so it does not outlive this
		// window.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	private void setCostumeTab() {
		tvCostumeTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		tvEventTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvTravelDatesTab
				.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		llCostume.setVisibility(View.VISIBLE);
		gvTrip.setVisibility(View.GONE);
		llTravelDate.setVisibility(View.GONE);
	}

	private void setTravelDatesTab() {
		tvCostumeTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvEventTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvTravelDatesTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		llCostume.setVisibility(View.GONE);
		gvTrip.setVisibility(View.GONE);
		llTravelDate.setVisibility(View.VISIBLE);
	}

	private void setMusicTab() {
		tvCostumeTab.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		tvEventTab.setBackgroundResource(R.color.violet_bg_my_favorite);
		tvTravelDatesTab
				.setBackgroundResource(R.color.blue_bg_select_costume_tabs);
		llCostume.setVisibility(View.GONE);
		gvTrip.setVisibility(View.VISIBLE);
		llTravelDate.setVisibility(View.GONE);
	}

	@Override
	public void insertData(Object mData) {
		try {
			// performClick runs onClick as a user tap would, so each load returns the screen to
			// the costume tab with the costume panel visible.
			tvCostumeTab.performClick();
			// Both the clear and the assignment below run on every load, so the events from an
			// earlier response never mix with new ones.
			alEventModel.clear();
			JsonResponseCommon jobject = (JsonResponseCommon) mData;
			TripInfoModel model = jobject.tripInfo;
			// This local shadows the field; the header keeps the intent's title when the response
			// has none, but tvTitle is still set from the response value.
			String tripTitle = model.tripTitle;
			if (tripTitle != null)
				tvHeader.setText(userName + "(" + tripTitle + ")");
			tvTitle.setText(tripTitle);
			costumeId = model.costume_id;
			strStartDate = model.tripStartDate;
			strEndDate = model.tripEndDate;
			postThumbnail = model.post_thumnbail;
			// The two dates are joined with a single hyphen, e.g. start "A" and end "B" give
			// "A-B".
			tvTripDate.setText(strStartDate + "-" + strEndDate);

			// A null or empty thumbnail leaves ivCostume showing whatever it held before.
			if (postThumbnail != null && postThumbnail.length() > 0) {
				Picasso.with(this)
						.load(postThumbnail)
						.into(ivCostume);
			}
			alEventModel = jobject.eventInfo;
			// An adapter is made only for a non-empty list; otherwise the grid keeps whatever
			// adapter it had before.
			if(alEventModel.size()>0){
				MyTripEventsAdpater adapter = new MyTripEventsAdpater(
						alEventModel, context);
				gvTrip.setAdapter(adapter);}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void customNotify() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(
				MyFriendTripDetailsActivity.this,
				EventInfoActivity.class);
		// The position indexes alEventModel, the list that was passed to the grid's adapter.
		intent.putExtra("eventId", alEventModel.get(position).ID);
		intent.putExtra("url", postThumbnail);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

}
