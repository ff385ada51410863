/*
 * Lets the user pick an arrival date and a departure date in two dialogs, then returns both dates
 * to the caller. The starting dates come from the launching intent's "startDate" and "endDate"
 * extras. If either one is missing or empty, the arrival dialog opens straight away. Tapping the
 * arriving or departing label clears that date, hides the range row and opens its dialog.
 * Confirming stores the picked date as yyyy/MM/dd and redraws the range, which shows only when
 * both dates are non-empty. The back icon puts both dates on the result and finishes.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.common.utils.CommonUtils;

public class TravelDatePickerActivity extends Activity implements OnClickListener {

	//global variables
	private int DISPLAY_LENGTH = 500;
	/**
	 * Hold the chosen dates as yyyy/MM/dd. Each is empty after a cancel or a fresh tap on its
	 * label, and null when the launching intent lacks the extra.
	 */
	private String startDate = "";
	private String endDate = "";
	
	//intent, textview and linear layout
	private Intent mIntent;
	TextView tvArriving, tvDeparting;
	private LinearLayout llTravelDates;

	/**
	 * These point at the views of whichever dialog was opened last. getCurrentDate and
	 * setArriveDepart read picker, so a dialog must have been opened before either is called.
	 */
	private TextView tvDate,tvSet, tvCancel, tvTravelDates;

	DatePicker picker ;
	Button displayDate;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_date_picker);

		this.tvArriving = (TextView) findViewById(R.id.tv_arriving);
		this.tvDeparting = (TextView) findViewById(R.id.tv_departing);
		this.llTravelDates = (LinearLayout) findViewById(R.id.ll_travel_dates);
		this.tvTravelDates = (TextView) findViewById(R.id.tv_travel_date);

		//set Click Listener
		tvArriving.setOnClickListener(this);
		tvDeparting.setOnClickListener(this);
		//Get Intent var
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
		
		//check for start and end date is availble or not
		if(startDate == null || startDate.length() <=0 || endDate == null || endDate.length() <=0){

			dialogArrivingDatePicker();
		}
		//set arrive and depart date
		setArriveDepartdate();
		
		ImageView ivBack = (ImageView)findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Reuses the launching intent, so any other extras it carried go back with the
				// result, and the two dates overwrite the incoming ones.
				Intent intent = getIntent();
				intent.putExtra("startDate",startDate);
				intent.putExtra("endDate", endDate);
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		
	}


	/**
	 * Arriving date picker dialog
	 */
	private void dialogArrivingDatePicker() {
		
		
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar); 
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_travel_dates);

		tvCancel = (TextView)mDialog.findViewById(R.id.tv_cancel);
		tvSet = (TextView)mDialog.findViewById(R.id.tv_set);
		picker = (DatePicker)mDialog.findViewById(R.id.dp_travel);
		tvDate = (TextView)mDialog.findViewById(R.id.tv_date);
		
		//get current date for every next time dialog openning
		tvDate.setText(getCurrentDate());

		tvCancel.setOnClickListener(this);
		tvSet.setOnClickListener(this);

		//cancel button click listener
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Cancelling leaves no arrival date, so the range row stays hidden even if a
				// departure date is set.
				startDate = "";
				mDialog.dismiss();
			}
		});
		//date selection ok button listener
		tvSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
			       // Shows the picked date as yyyy-MM-dd in the header. After DISPLAY_LENGTH
			       // milliseconds (500), the same date is stored in slash form, the range is
			       // redrawn and the dialog closes, so the header text stays visible until then.
			       tvDate.setText(getCurrentDate());
			       
			       new Handler().postDelayed(new Runnable() {
	  					@Override
	  					public void run() {

	  						startDate = setArriveDepart();
	  						//set arrive and depart date 
	  						setArriveDepartdate();
	  						//dialog dismiss
	  						mDialog.dismiss();
	  					}
	  				}, DISPLAY_LENGTH);
			    
				
			}
		});
		
		

		mDialog.show();

	}
	/**
	 * set arrival and depart date
	 */
	private void setArriveDepartdate() {
		
		if(startDate != null && startDate.length() > 0 && endDate !=null && endDate.length() >0){
			 
			//set visibility
			llTravelDates.setVisibility(View.VISIBLE);
			
			//set travel dates
			tvTravelDates.setText(startDate+" - "+endDate);
		}
		else{
			//set visibility gone
			llTravelDates.setVisibility(View.GONE);
		}
	}

	/**
	 * Diparting date picker dialog.
	 */
	private void dialogDepartingDatePicker() {
		
		final Dialog mDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar); 
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_travel_dates);

		tvCancel = (TextView)mDialog.findViewById(R.id.tv_cancel);
		tvSet = (TextView)mDialog.findViewById(R.id.tv_set);
		picker = (DatePicker)mDialog.findViewById(R.id.dp_travel);
		tvDate = (TextView)mDialog.findViewById(R.id.tv_date);
		
		//for getting current date after next time dialog opening
		tvDate.setText(getCurrentDate());

		tvCancel.setOnClickListener(this);
		tvSet.setOnClickListener(this);

		//cancel dialog button listener
		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
				// Same as the arrival cancel: with no departure date, the range row stays hidden.
				endDate = "";
				mDialog.dismiss();
			}
		});
		//date picker ok button click listener
		tvSet.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			
			      tvDate.setText(getCurrentDate());
			      new Handler().postDelayed(new Runnable() {
	  					@Override
	  					public void run() {

	  						// Same delayed flow as the arrival dialog, except the picked date
	  						// becomes endDate.
	  						endDate = setArriveDepart();
	  						//for setting travel dates textvariable
	  						setArriveDepartdate();
	  						//dismiss dialog
	  						mDialog.dismiss();
	  					}
	  				}, DISPLAY_LENGTH);
			    
				
			}
		});
		
		

		mDialog.show();

	}

	/**
	 * Get current date function for setting layout date(num-format).
	 */
	public String getCurrentDate(){
		
		// Builds yyyy-MM-dd from the latest picker. DatePicker months are zero-based, so 1 is
		// added, and a month or day below 10 gets a leading zero. For example, month index 2
		// becomes 3 and prints as 03, and day 5 prints as 05.
		StringBuilder builder=new StringBuilder();
		 builder.append(picker.getYear()+"-");
		 
		 int month = picker.getMonth() + 1;
		 int day = picker.getDayOfMonth();
		 
		  if (month < 10){
			  builder.append("0"+(picker.getMonth() + 1)+"-");
		  }else{
			  builder.append((picker.getMonth() + 1)+"-");
		  }
		  if (day < 10){
			  builder.append("0"+picker.getDayOfMonth());
		  }else{
			  builder.append((picker.getDayOfMonth()));
		  }

		  return builder.toString();
	}

	/**
	 * 
	 * Get current date function for setting Intent Param(num-format).
	 */
	public String setArriveDepart(){

		// Same steps as getCurrentDate but with slashes. This gives the form kept in startDate and
		// endDate and sent back with the result; the same picker values end in /03/05.
		StringBuilder builder=new StringBuilder();
		builder.append(  picker.getYear() +"/");
		int month = picker.getMonth() + 1;
		int day = picker.getDayOfMonth();

		if (month < 10){
			builder.append("0"+(picker.getMonth() + 1)+"/");
		}else{
			builder.append((picker.getMonth() + 1)+"/");
		}
		if (day < 10){
			builder.append("0"+picker.getDayOfMonth());
		}else{
			builder.append((picker.getDayOfMonth()));
		}

		return builder.toString();
	}

	//onClick Listener
	@Override
	public void onClick(View v) {
		
		// Only the two date labels are handled here. The date is cleared before its dialog opens,
		// so a cancel leaves it empty and the range row hidden.
		switch (v.getId()) {

		case R.id.tv_arriving:
			startDate = "";
			//set visibility
			llTravelDates.setVisibility(View.GONE);
			//Arriving day dialog
			dialogArrivingDatePicker();

			break;
		//Depart dialog
		case R.id.tv_departing:
				endDate = "";
				//set visibility gone
				llTravelDates.setVisibility(View.GONE);
				dialogDepartingDatePicker();

			break;
		}
	}

	/**
	 * Dismisses the progress dialog kept by CommonUtils before the activity is torn down.
	 */
	@Override
	public void onDestroy() {

			//Dismiss loader
			CommonUtils.dismissProgressDialog();
			
		super.onDestroy();
	}

}
