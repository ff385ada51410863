/*
 * Drives one screen where the user builds a carnival trip from a carnival, travel dates, a costume
 * and a set of events, then saves it. onCreate reads the "common_int_variable" preference. With
 * 201 it starts empty; with 202 it loads an existing trip by the "tripId" extra through
 * GetTripDetailsAsync, and insertData is the method here that turns trip details into form state.
 * Each choice is made in a child activity launched with startActivityForResult. onActivityResult
 * copies the returned ids, dates and image URLs into fields, and the save icon passes those fields
 * to PlanTravelAsync or UpdateTravelAsync. Until isCarnivalSelected is set, every picker except
 * the carnival search shows a toast instead of opening, and customNotify closes the screen unless
 * the preference holds 202.
 */
package com.garrazo.carnivalapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.GetTripDetailsAsync;
import com.garrazo.carnivalapp.async.PlanTravelAsync;
import com.garrazo.carnivalapp.async.SponsorsAsync;
import com.garrazo.carnivalapp.async.UpdateTravelAsync;
import com.garrazo.carnivalapp.common.datamodel.EventsDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.TripInfoModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * ParsingInterface supplies the insertData and customNotify callbacks; GetTripDetailsAsync,
 * PlanTravelAsync and UpdateTravelAsync are each constructed with this activity as an argument.
 */
public class PlanYourTripActivity extends Activity implements OnClickListener, ParsingInterface
{
	/**
	 * Shared by every launch in onClick, selectCostume and selectEvents; each launch overwrites
	 * it, so it only holds the most recent request.
	 */
	private Intent intent;
	private ImageView ivAddCostume;
	private ImageView ivAddEvents;
	private ImageView ivCostume;
	private ImageView ivEvent;
	private ImageView ivSaveIcon;
	/**
	 * True only after onCreate takes the 201 branch; selectCostume and selectEvents use it to
	 * choose between opening a picker and viewing the current choice.
	 */
	private boolean isPlanNewTrip = false;
	/**
	 * Request code for the carnival search; the other screens use the literal codes 109, 111, 112,
	 * 113 and 114, which onActivityResult matches one by one.
	 */
	private static final int SELECT_CARNIVAL = 100;
	private FrameLayout frameCostumeContainer;
	private FrameLayout frameEventContainer;
	private FrameLayout frameSponserContainer;
	private TextView tvCarnivalGuide;
	private TextView tvCostume;
	private TextView tvHeaderTitle;
	private TextView tvNoOfEvents;
	private TextView tvSelectCarnival;
	private TextView tvTravelDates;
	private ImageView ivSponsors;
	/**
	 * Together with isSecondImageVisible, tracks whether a costume or event image is shown;
	 * launching a picker clears the flag and a returned image sets it again.
	 */
	private boolean isFirstImageVisible;
	/**
	 * Stored as strings that checkVisibility parses with the pattern yyyy/MM/dd; null or empty
	 * counts as unset.
	 */
	private String strStartDate, strEndDate;
	private String userId;
	private String postThumbnail;
	private String carnivalId, costumeId;
	private String carnivalName;
	/**
	 * Set by a returned carnival (request 100) or by loaded trip details.
	 */
	private boolean isCarnivalSelected = false;
	/**
	 * Event models for the current trip; sent to SelectedEventsActivity under request 114 and
	 * replaced by its FinalList result.
	 */
	private ArrayList<EventsDataModel> alEventModel;
	private Context context;
	private int coachMarkInstance;
	private boolean isStartDateVisible;
	private boolean isEndDateVisible;
	private boolean isSecondImageVisible;
	/**
	 * Event ids sent when saving; a new carnival result sets it to null, and the 112 and 114
	 * results rebuild it.
	 */
	private ArrayList<String> selectedEventsIds;
	private String tripId;
	private CarnivalApplication carnivalApplication;
	private String selctedCostuemUrl,lastSelectedEventUrl;
	private String sponsorsUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_plan_your_trip);

		// Views must be looked up before setListeners attaches handlers to them.
		loadId();
		setListeners();
		context = this;
		// A stored 0 under "plan_trip" opens the coach marks screen on top of this one.
		coachMarkInstance = CommonUtils.getIntPreferences(context, "plan_trip");
		if (coachMarkInstance == 0)
		{
			Intent intent = new Intent(this, CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "plan_trip");
			startActivity(intent);
		}

		carnivalApplication = (CarnivalApplication) getApplicationContext();
		userId = CommonUtils.getStringPreferences(this, "mainUserId");
		tripId = getIntent().getStringExtra("tripId");
		selectedEventsIds = new ArrayList<String>();
		alEventModel = new ArrayList<EventsDataModel>();
		
		// The sponsor icon and link below are read from preferences straight away, not taken from
		// this task's result.
		if (CommonUtils.isOnline(context))
		{
			new SponsorsAsync(this).execute();
		}
		else
		{
			CommonUtils.showIntenetConnectionAlert(context);
		}
		
		String sponsorsIcon = CommonUtils.getStringPreferences(this, "post_thumnbail");
		sponsorsUrl = CommonUtils.getStringPreferences(this, "url");
		// A missing or empty thumbnail leaves the sponsor image as laid out.
		if (sponsorsIcon != null && sponsorsIcon.length() > 0)
		{
			Picasso.with(this).load(sponsorsIcon).into(ivSponsors);
		}

		// setListeners has already run, so setClickable(false) here overrides the clickability
		// that setOnClickListener turned on; the frames only respond once a costume or event
		// result makes them clickable again.
		if (201 == CommonUtils.getIntPreferences(this, "common_int_variable"))
		{
			ivAddCostume.setVisibility(View.VISIBLE);
			ivAddEvents.setVisibility(View.VISIBLE);
			frameCostumeContainer.setClickable(false);
			frameEventContainer.setClickable(false);
			ivSaveIcon.setVisibility(View.VISIBLE);
			tvHeaderTitle.setText(R.string.plan_your_trip);
			isPlanNewTrip = true;
		}
		else if (202 == CommonUtils.getIntPreferences(this, "common_int_variable"))
		{
			tvHeaderTitle.setText(R.string.your_trip);
			ivAddCostume.setVisibility(View.GONE);
			ivAddEvents.setVisibility(View.GONE);
			ivSaveIcon.setVisibility(View.VISIBLE);
			isFirstImageVisible = true;
			isSecondImageVisible=true;
			isEndDateVisible = true;
			isStartDateVisible = true;
			frameCostumeContainer.setClickable(true);
			frameEventContainer.setClickable(true);
			isPlanNewTrip = false;
			if (CommonUtils.isOnline(context))
			{
				// This activity is handed over as the ParsingInterface target for the trip lookup
				// by tripId.
				new GetTripDetailsAsync("carnialDatesInfo", tripId, this).execute("");
			}
			else
			{
				CommonUtils.showIntenetConnectionAlert(context);
			}
		}
	}

	/**
	 * The back arrow only finishes the activity; every other tap goes through onClick once
	 * setListeners has run.
	 */
	private void loadId()
	{
		ivAddCostume = (ImageView) findViewById(R.id.iv_plus_icon_costume);
		ivSaveIcon = (ImageView) findViewById(R.id.iv_save_plan_your_trip);
		ivAddEvents = (ImageView) findViewById(R.id.iv_plus_icon_events);
		ivSponsors = (ImageView) findViewById(R.id.iv_sponsors);
		tvCarnivalGuide = (TextView) findViewById(R.id.tv_carnival_guide);
		tvTravelDates = (TextView) findViewById(R.id.tv_travel_dates);
		tvSelectCarnival = (TextView) findViewById(R.id.tv_select_carnival);
		tvNoOfEvents=(TextView)findViewById(R.id.tv_events_plan_your_trip);
		tvHeaderTitle = (TextView) findViewById(R.id.tv_header);
		tvCostume = (TextView) findViewById(R.id.tv_costume);
		ivCostume = (ImageView) findViewById(R.id.iv_costume);
		ivEvent = (ImageView) findViewById(R.id.iv_event);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				PlanYourTripActivity.this.finish();
			}
		});
		frameCostumeContainer = (FrameLayout) findViewById(R.id.frame_first_part);
		frameEventContainer = (FrameLayout) findViewById(R.id.frame_second_part);
		frameSponserContainer = (FrameLayout) findViewById(R.id.frame_third_part);
	}

	private void setListeners()
	{
		ivAddCostume.setOnClickListener(this);
		ivAddEvents.setOnClickListener(this);
		ivSaveIcon.setOnClickListener(this);
		tvCarnivalGuide.setOnClickListener(this);
		tvTravelDates.setOnClickListener(this);
		tvSelectCarnival.setOnClickListener(this);
		tvCostume.setOnClickListener(this);
		tvNoOfEvents.setOnClickListener(this);
		frameSponserContainer.setOnClickListener(this);
		frameEventContainer.setOnClickListener(this);
		frameCostumeContainer.setOnClickListener(this);
	}

	/**
	 * Only the costume, event and date controls change; the carnival selector, save icon and
	 * frames are left as they are.
	 */
	private void enableDisableViews(boolean status)
	{
		ivAddCostume.setEnabled(status);
		ivAddEvents.setEnabled(status);
		tvCostume.setEnabled(status);
		tvNoOfEvents.setEnabled(status);
		tvTravelDates.setEnabled(status);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		PlanYourTripActivity.this.finish();
	}
	
	@Override
	public void onClick(View v)
	{
		// Every tapped view id lands here; most branches need a selected carnival and otherwise
		// show the same toast.
		switch (v.getId())
		{
		case R.id.tv_costume:
			// Request 111 returns a costume URL and id; clearing isFirstImageVisible marks the
			// shown image as stale until the result arrives.
			if (isCarnivalSelected)
			{
				intent = new Intent(this, SelectCostumeActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 111);
				if(isFirstImageVisible){
					isFirstImageVisible = false;
				}
			}
			else
			{
				Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_travel_dates:
			if (isCarnivalSelected)
			{
				// The current dates are passed so the picker can start from them; both are null
				// before any selection.
				intent = new Intent(this, TravelDatePickerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("startDate", strStartDate);
				intent.putExtra("endDate", strEndDate);
				startActivityForResult(intent, 113);
			}
			else
			{
				Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.iv_save_plan_your_trip:
			// The preference is reread on every tap. With 202 the trip is updated by tripId
			// without running checkVisibility; any other value validates first and creates a new
			// trip.
			if (202 == CommonUtils.getIntPreferences(this, "common_int_variable"))
			{
				if (CommonUtils.isOnline(context))
				{
					// "Desc" is sent as a fixed description in both save paths.
					new UpdateTravelAsync(userId, "Desc", costumeId, carnivalName, strStartDate, strEndDate,
						"updateTravel", selectedEventsIds, tripId, PlanYourTripActivity.this).execute();
				}
				else
				{
					CommonUtils.showIntenetConnectionAlert(context);
				}
			}
			else
			{
				if (checkVisibility())
				{
					if (CommonUtils.isOnline(context))
					{
						new PlanTravelAsync(userId, "Desc", costumeId, carnivalName, strStartDate, strEndDate,
							"planTravel", selectedEventsIds, PlanYourTripActivity.this).execute();
					}
					else
					{
						CommonUtils.showIntenetConnectionAlert(context);
					}

				}
			}
			break;
		case R.id.tv_select_carnival:
			// The result of request SELECT_CARNIVAL (100) resets the costume and events in
			// onActivityResult.
			intent = new Intent(this, SelectCarnivalSearchActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(intent, SELECT_CARNIVAL);
			break;
		case R.id.frame_first_part:
			selectCostume();
			break;
		case R.id.iv_plus_icon_costume:
			if (isCarnivalSelected)
			{
				intent = new Intent(this, SelectCostumeActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 111);
				if(isFirstImageVisible){
					isFirstImageVisible = false;
				}
			}
			else
			{
				Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_carnival_guide:
			// Opens the guide page in whatever app handles ACTION_VIEW.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://festival-guide.example/?s=carnival+guide"));
			startActivity(intent);
			break;
		case R.id.frame_second_part:
			selectEvents();
			break;
		case R.id.iv_plus_icon_events:
			if (isCarnivalSelected)
			{
				intent = new Intent(this, SelectEventsActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 112);
				if(isSecondImageVisible){
					isSecondImageVisible = false;
				}
			}
			else
			{
				Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.tv_events_plan_your_trip:
			if (isCarnivalSelected)
			{
				intent = new Intent(this, SelectEventsActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 112);
				if(isSecondImageVisible){
					isSecondImageVisible = false;
				}
			}
			else
			{
				Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.frame_third_part:
			// Without a stored sponsor URL the tap does nothing.
			if(sponsorsUrl!=null && sponsorsUrl.length()>0){
				 intent= new Intent(android.content.Intent.ACTION_VIEW,
							Uri.parse(sponsorsUrl));
					startActivity(intent);
			}
			
			break;
		}
	}

	/**
	 * In the isPlanNewTrip state the event picker opens (request 112). Otherwise
	 * SelectedEventsActivity gets the current alEventModel list as a serializable extra (request
	 * 114) and returns an edited FinalList.
	 */
	private void selectEvents() {
		if (isCarnivalSelected)
		{
			if (isPlanNewTrip)
			{
				intent = new Intent(this, SelectEventsActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 112);
				if(isSecondImageVisible){
					isSecondImageVisible = false;
				}
			}
			else
			{
				intent = new Intent(this, SelectedEventsActivity.class);
				intent.putExtra("eventData",alEventModel);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 114);
			}

		}
		else
		{
			Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Mirrors selectEvents: in the isPlanNewTrip state the costume picker opens (111); otherwise
	 * CostumeInfoActivity (109) gets the trip, carnival and costume ids.
	 */
	private void selectCostume() {
		if (isCarnivalSelected)
		{
			if (isPlanNewTrip)
			{
				intent = new Intent(this, SelectCostumeActivity.class);
				intent.putExtra("carnival_id", carnivalId);
				startActivityForResult(intent, 111);
				if(isFirstImageVisible){
					isFirstImageVisible = false;
				}
			}
			else
			{
				CommonUtils.saveIntPreferences(PlanYourTripActivity.this,"common_int_variable",CommonUtils.getIntPreferences(PlanYourTripActivity.this, "common_int_variable"));
				intent = new Intent(this, CostumeInfoActivity.class);
				intent.putExtra("tripId", tripId);
				intent.putExtra("carnival_id",carnivalId);
				intent.putExtra("costumeId",costumeId);
				startActivityForResult(intent, 109);
			}
		}
		else
		{
			Toast.makeText(this, getString(R.string.please_select_carnival), Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Each request code has its own if rather than else-if; the codes are distinct, so at most
		// one block runs.
		super.onActivityResult(requestCode, resultCode, data);
		// A new carnival invalidates earlier picks: costumeId becomes empty and selectedEventsIds
		// null, the images hide and the plus icons return, so checkVisibility will ask for a
		// costume again.
		if (requestCode == SELECT_CARNIVAL && data != null && resultCode == RESULT_OK)
		{
			tvSelectCarnival.setText(data.getStringExtra("carnivalName"));
			carnivalId = data.getStringExtra("carnival_id");
			carnivalName = data.getStringExtra("carnivalName");
			costumeId="";
			selectedEventsIds = null;
			frameCostumeContainer.setBackgroundResource(R.color.black_bg_plan_your_trip);
			frameEventContainer.setBackgroundResource(R.color.black_bg_plan_your_trip);
			ivAddCostume.setVisibility(View.VISIBLE);
			ivAddEvents.setVisibility(View.VISIBLE);
			ivCostume.setVisibility(View.GONE);
			ivEvent.setVisibility(View.GONE);
			tvSelectCarnival.setAllCaps(true);
			enableDisableViews(true);
			isCarnivalSelected = true;
		}
		// Either extra may be absent, in which case the previous URL or id is kept; the image and
		// frame clickability are set only when some costume URL is known.
		if(requestCode==111&&resultCode==RESULT_OK){
			if (data.getStringExtra("url")!=null){
			selctedCostuemUrl=data.getStringExtra("url").trim();
			}
			
			if (data.getStringExtra("costumeId")!=null){
				costumeId = data.getStringExtra("costumeId");
			}
			
			CommonUtils.printLog(this, "===="+selctedCostuemUrl+"====");
			ivAddCostume.setVisibility(View.GONE);
			if(selctedCostuemUrl!=null){
			Picasso.with(this).load(selctedCostuemUrl).into(ivCostume);
			ivCostume.setVisibility(View.VISIBLE);
			isFirstImageVisible = true;
			frameCostumeContainer.setClickable(true);
			}
		}
		// The "url" extra sets the event image, and the returned id list replaces
		// selectedEventsIds as a whole; three ids, for example, show "3 " plus the events string.
		// The plus icon hides and the sponsor frame becomes clickable whether or not either extra
		// was present.
		if(requestCode==112&&resultCode==RESULT_OK){
			if(data.getStringExtra("url")!=null){
				lastSelectedEventUrl=data.getStringExtra("url").trim();
				CommonUtils.printLog(this,"========"+lastSelectedEventUrl +"======");
				Picasso.with(this).load(lastSelectedEventUrl).into(ivEvent);
				ivEvent.setVisibility(View.VISIBLE);
				isSecondImageVisible= true;
				frameEventContainer.setClickable(true);
			}
			
			if(data.getStringArrayListExtra("string_array_list")!=null)
			{
				selectedEventsIds=new ArrayList<String>();
				selectedEventsIds = data.getStringArrayListExtra("string_array_list");
				tvNoOfEvents.setText(selectedEventsIds.size()+" "+getString(R.string.events));	
			}
		    ivAddEvents.setVisibility(View.GONE);		
			frameSponserContainer.setClickable(true);
		}
		
		// After costume info returns, costumeId ends up as the value CarnivalApplication holds,
		// overriding the extra read just above.
		if(requestCode == 109 && resultCode == RESULT_OK){
			if (data.getStringExtra("url")!=null){
				selctedCostuemUrl = data.getStringExtra("url");
			}
			if (data.getStringExtra("costumeId")!=null){
				costumeId = data.getStringExtra("costumeId");
			}
			costumeId = carnivalApplication.getCostumeId();
			if(selctedCostuemUrl!=null){
				Picasso.with(this).load(selctedCostuemUrl).into(ivCostume);
				ivCostume.setVisibility(View.VISIBLE);
				isFirstImageVisible = true;
			}
		}
		
		// Dates are taken as returned, even when null; checkVisibility then reports the missing
		// date.
		if(requestCode == 113 && resultCode == RESULT_OK && data != null)
		{
			strEndDate = data.getStringExtra("endDate");
			strStartDate = data.getStringExtra("startDate");	
		}
		
		// Rebuilds the ids from the FinalList models in order, and the first model's thumbnail
		// becomes the event image. Labels: 0 models shows "No " plus the event string, 1 shows "1
		// " plus event, and 2 or more use the plural.
		if(requestCode==114 && resultCode==RESULT_OK && data.getStringArrayListExtra("string_array_list")!=null){
			// a newly selected carnival clears the event ids
			if(selectedEventsIds == null){
				selectedEventsIds = new ArrayList<String>();
			}
			selectedEventsIds.clear();
			alEventModel = (ArrayList<EventsDataModel>) data.getSerializableExtra("FinalList");
			for(int i = 0; i<alEventModel.size();i++){
				selectedEventsIds.add(alEventModel.get(i).ID);
			}
			if(alEventModel.size()>0){
			Picasso.with(this).load(alEventModel.get(0).post_thumnbail).into(ivEvent);
			ivEvent.setVisibility(View.VISIBLE);
			if(alEventModel.size()>1){
			tvNoOfEvents.setText(alEventModel.size()+" "+ getString(R.string.events));
			}
			else{
				tvNoOfEvents.setText(alEventModel.size()+" "+getString(R.string.event));
			}
			}
			else{
				tvNoOfEvents.setText("No " + getString(R.string.event));
			}
			
		}
	}

	/**
	 * Checks in a fixed order and shows one alert, for the first problem only: carnival, both
	 * dates, start date, end date, date order, costume, then events. Returns true only when every
	 * check passes.
	 */
	private boolean checkVisibility()
	{
		boolean isValid = false;

		if (carnivalId == null)
		{
			CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select carnival.", this);
			isValid = false;
		}
		else if ((strStartDate == null || strStartDate.length() <= 0) && (strEndDate == null || strEndDate.length() <= 0))
		{
			
			CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select travel dates.", this);
			isValid = false;
		}
		else if (strStartDate == null || strStartDate.length() <= 0)
		{
			CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select start date.", this);
			isValid = false;
		}
		else if (strEndDate == null || strEndDate.length() <= 0)
		{
			CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select end date.", this);
			isValid = false;
		}
		else if (strEndDate != null && strEndDate.length() > 0 && strStartDate != null && strStartDate.length() >= 0)
		{
			String dateFormat = "yyyy/MM/dd";
			SimpleDateFormat dateFmt = new SimpleDateFormat(dateFormat);
			// If a parse fails, that date keeps the current time set here, so the order check
			// still runs on a partly defaulted value.
			Date sDate = new Date();
			Date endDate = new Date();
			try
			{
				sDate = (dateFmt.parse(strStartDate));
				endDate = (dateFmt.parse(strEndDate));

			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			// Example: a start of 10 March and an end of 5 March of the same year puts sDate after
			// endDate and blocks the save; equal dates pass.
			if (sDate.after(endDate))
			{
				CommonUtils.showAlertTitle(getString(R.string.app_name), "Start date can not be greater than end date.",
					this);
				isValid = false;
			}
		else if (costumeId != null && costumeId.length() > 0)
		{
			// The costume and events are checked only when the dates are in order; an empty
			// costumeId, as set after choosing a carnival, leads to the costume alert.
			if (selectedEventsIds != null && selectedEventsIds.size() > 0)
			{
				isValid = true;
			}
			else
			{
				isValid = false;
				CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select events.", this);
			}
		}
		else
		{
			 CommonUtils.showAlertTitle(getString(R.string.app_name), "Please select costume.", this);
			isValid = false;
		}
		}

		return isValid;
	}

	/**
	 * Fills the form from loaded trip details. The whole body sits in a try, so a malformed
	 * response only prints a stack trace and keeps the fields set up to that point. alEventModel
	 * is cleared and then replaced, while event ids are appended to selectedEventsIds without
	 * clearing it first.
	 */
	@Override
	public void insertData(Object mData)
	{
		// The progress dialog closes first, so it goes away even when parsing throws.
		CommonUtils.dismissProgressDialog();
		try
		{
			alEventModel.clear();
			JsonResponseCommon jobject = (JsonResponseCommon) mData;
			TripInfoModel model = jobject.tripInfo;
			String tripTitle = model.tripTitle;
			if(tripTitle != null)
			{
				tvHeaderTitle.setText(tripTitle);
			}
			costumeId = model.costume_id;
			strStartDate = model.tripStartDate;
			carnivalId = model.carnivalID;
			strEndDate = model.tripEndDate;
			carnivalName = model.carnival; 
			tvSelectCarnival.setText(carnivalName);
			// Marks the carnival as chosen so the pickers and frames work for the loaded trip.
			isCarnivalSelected = true;
			postThumbnail = model.post_thumnbail;
			if(postThumbnail != null && postThumbnail.length() > 0)
			{
				ivCostume.setVisibility(View.VISIBLE);
				Picasso.with(this).load(postThumbnail).into(ivCostume);
			}
			alEventModel = jobject.eventInfo;
			if(alEventModel.size() > 0)
			{
				String eventImagePath = alEventModel.get(0).post_thumnbail;
				if(eventImagePath != null && eventImagePath.length() > 0)
				{
					ivEvent.setVisibility(View.VISIBLE);
					Picasso.with(this).load(eventImagePath).into(ivEvent);
				}
				for(int i = 0; i < alEventModel.size(); i++)
				{
					selectedEventsIds.add(alEventModel.get(i).ID);
				}
			}
			
			// Zero or one event uses the singular string; for example, an empty list shows "0 "
			// plus the event string.
			if(alEventModel.size() > 1)
			{
				tvNoOfEvents.setText(alEventModel.size()+" "+ getString(R.string.events));
			}
			else
			{
				tvNoOfEvents.setText(alEventModel.size()+" "+ getString(R.string.event));
			}
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy()
	{
		// Dismisses any progress dialog still showing before the activity is torn down.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
	
	@Override
	public void customNotify()
	{
		// In the 202 state a finished save leaves the screen open; otherwise the launching intent
		// is returned with RESULT_OK and the screen closes.
		if (202 != CommonUtils.getIntPreferences(this, "common_int_variable"))
		{
		Intent intent = getIntent();
		setResult(RESULT_OK, intent);
		finish();
		}
	}
}
