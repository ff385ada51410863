/*
 * Shows a month calendar grid and a list of carnival trips for the displayed month. On create and
 * on each month change, getData starts a CarnivalDateAsync with a two-digit month and the year.
 * Its result comes back through insertData, which marks the trip days and sets both the grid
 * adapter and the list adapter. Tapping a grid day comes back through onClickItem, which builds a
 * year-month-day string and starts CalendarByDateAsync when online. The fields month (1-based) and
 * year hold the shown month, and every method here reads or moves them.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.AllCarnivalListAdapter;
import com.garrazo.carnivalapp.adapter.CarnivalDateGridAdapter;
import com.garrazo.carnivalapp.async.CalendarByDateAsync;
import com.garrazo.carnivalapp.async.CarnivalDateAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.OnClickInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public class CarnivalDatesActivity extends Activity implements View.OnClickListener,
		ParsingInterface, OnClickInterface {

	private static final String dateTemplate = "MMMM yyyy";
	private static final String tag = "MyCalendarActivity";
	private GridView calendarView;
	private CarnivalDateGridAdapter adapter;
	private Calendar _calendar;
	private ImageView prevMonth;
	private TextView currentMonth;
	private ImageView nextMonth;
	private ListView listViewAllCarnival;
	private int month, year;
	private String themonth, theday;
	String date;
	String months;
	String mon;
	private ArrayList<CommonDataModel> carnivalDates;
	private OnClickInterface onClickInterface;
	private ArrayList<String> alString;
	private ArrayList<Integer> alModifiedList;
	String year1;
	private AllCarnivalListAdapter allCarnivalListAdapter;
	private JsonResponseCommon jsonResponseCommon;

	private final DateFormat dateFormatter = new DateFormat();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carnival_calender);
		onClickInterface = this;
		_calendar = Calendar.getInstance(Locale.getDefault());
		// Calendar.MONTH is 0-based, while month is kept 1-based: March gives 2 + 1 = 3.
		month = _calendar.get(Calendar.MONTH) + 1;
		year = _calendar.get(Calendar.YEAR);
		alString = new ArrayList<String>();

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CarnivalDatesActivity.this.finish();
			}
		});

		listViewAllCarnival = (ListView) findViewById(R.id.list_view_carnival);
		listViewAllCarnival.setDividerHeight(0);

		// Starts the fetch for the current month; the trips reach the screen only when insertData
		// is called with the result.
		getData();

		listViewAllCarnival.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				Intent intent = new Intent(CarnivalDatesActivity.this,
						EventInfoActivity.class);

				// pos indexes carnivalDates, the same list given to the list adapter in
				// insertData. Each extra is added only when its field is non-null.
				if (carnivalDates.get(pos).tripId != null) {
					intent.putExtra("eventId", carnivalDates.get(pos).tripId);
				}

				if (carnivalDates.get(pos).post_thumnbail != null) {
					intent.putExtra("url",
							carnivalDates.get(pos).post_thumnbail);
				}
				startActivity(intent);
			}
		});

		prevMonth = (ImageView) findViewById(R.id.iv_prev_month);
		prevMonth.setOnClickListener(this);

		currentMonth = (TextView) findViewById(R.id.tv_current_month);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));

		nextMonth = (ImageView) findViewById(R.id.iv_next_month);
		nextMonth.setOnClickListener(this);

		calendarView = (GridView) findViewById(R.id.grid_view_calendar);

	}

	private void getData() {
		// This local shadows the field of the same name; only the padded local is sent.
		String mon;
		// Pads to two digits: 3 becomes "03", 11 stays "11".
		if (month < 10) {
			mon = "0" + month;
		} else {
			mon = month + "";
		}

		new CarnivalDateAsync("carnivalDateCalendar", mon, year,
				CarnivalDatesActivity.this).execute();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	private void setGridCellAdapterToDate(int month, int year) {
		// Built from the previous month's carnivalDates and alModifiedList until insertData
		// replaces this adapter with the fetched data.
		adapter = new CarnivalDateGridAdapter(getApplicationContext(),
				R.id.calendar_day_gridcell, month, year, onClickInterface,
				carnivalDates, alModifiedList);
		// Calendar months are 0-based, hence month - 1. Day 1, so a 31st does not roll the label
		// into the month after a shorter one; only the header label is refreshed.
		_calendar.set(year, month - 1, 1);
		currentMonth.setText(DateFormat.format(dateTemplate,
				_calendar.getTime()));
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);
	}

	public void onClick(View v) {
		if (v == prevMonth) {
			// Wraps back across the year: month 1 becomes 12 and year drops by one.
			if (month <= 1) {
				month = 12;
				year--;
			} else {
				month--;
			}
			setGridCellAdapterToDate(month, year);

			getData();
		}
		if (v == nextMonth) {
			// Wraps forward across the year: month 12 becomes 1 and year rises by one.
			if (month > 11) {
				month = 1;
				year++;
			} else {
				month++;
			}
			setGridCellAdapterToDate(month, year);
			getData();
		}
	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void customNotify() {
	}

	@Override
	public void insertData(Object mData) {
		jsonResponseCommon = (JsonResponseCommon) mData;
		// Each trip's date is parsed as a plain int day of month, so a non-numeric date throws
		// NumberFormatException.
		carnivalDates = jsonResponseCommon.tripList;

		// The LinkedHashSet drops repeated days and keeps first-seen order: dates "05", "05", "12"
		// give 5, 12.
		Set<Integer> linkedHashSet = new LinkedHashSet<Integer>();

		int i;

		for (i = 0; i < carnivalDates.size(); i++) {
			linkedHashSet.add(Integer.parseInt(carnivalDates.get(i).date));
		}
		// Cleared so days from a previous month do not carry over.
		alString.clear();

		for (Integer n : linkedHashSet) {
			alString.add(n + "");
		}

		// One zero slot for each possible day, 1 to 31.
		alModifiedList = new ArrayList<Integer>();

		for (i = 1; i <= 31; i++) {
			alModifiedList.add(0);
		}

		// add inserts rather than replaces, so each match shifts later entries right and grows the
		// list. Days 5 and 12 give add(4, 5), then add(11, 12). Index day - 1 then holds the day
		// and other slots hold 0. Inserts run in ascending day order, so a shift only moves zeros.
		// Days outside 1 to 31 never match.
		for (i = 1; i <= alModifiedList.size(); i++) {
			for (int j = 0; j < alString.size(); j++) {
				if (i == Integer.parseInt(alString.get(j))) {
					alModifiedList.add((i - 1), Integer.parseInt(alString
							.get(j)));
				}
			}
		}

		// Replaces the grid adapter with the fetched trips and markers for the month and year now
		// shown.
		adapter = new CarnivalDateGridAdapter(getApplicationContext(),
				R.id.calendar_day_gridcell, month, year, onClickInterface,
				carnivalDates, alModifiedList);
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);

		allCarnivalListAdapter = new AllCarnivalListAdapter(carnivalDates, this);

		listViewAllCarnival.setAdapter(allCarnivalListAdapter);

	}

	@Override
	public void onClickItem(String[] day_color, int position) {

		// Index 0 is the day, 2 the month and 3 the year; shorter arrays are ignored.
		if (day_color.length > 2) {
			String day = day_color[0];
			// This local shadows the month field; the shown month is not changed by a tap.
			String month = day_color[2];

			// Day "7" and month "3" become "07" and "03", so date is the year followed by "0307".
			if (day.length() <= 1) {
				theday = "0" + day_color[0];
			} else {
				theday = day_color[0];
			}
			if (month.length() <= 1) {
				themonth = "0" + day_color[2];
			} else {
				themonth = day_color[2];
			}
			String theyear = day_color[3];
			String date = theyear + themonth + theday;

			// The by-date request is made only when online; otherwise the user gets a connection
			// alert.
			if (CommonUtils.isOnline(CarnivalDatesActivity.this)) {
				new CalendarByDateAsync("carnivalDateCalendarByDate", date,
						CarnivalDatesActivity.this).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(this);
			}
		}
	}
}
