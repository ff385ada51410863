/*
 * Builds the cell list for a Sunday-first month grid and binds each cell to a calender_gridcell
 * view. The constructor resets the shared static list, records today's day and full date, and
 * calls printMonth. printMonth appends one "day-COLOR-month-year" string per cell: grey days from
 * the neighbouring months pad the first and last weeks, and the month's own days are tagged BLUE
 * or WHITE. getCount, getItem and getView all read that list; getView splits each entry back into
 * parts to choose the colour, the today circle and, through setNotification, the event dot. A tap
 * on a cell passes the split entry and its position to the OnClickInterface given at construction.
 */
package com.garrazo.carnivalapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.OnClickInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Class for Grid view adapter of current month
 * 
 */
public class CarnivalDateGridAdapter extends BaseAdapter implements
		View.OnClickListener {
	private static final String tag = "GridCellAdapter";
	private int daysInMonth;
	private final String[] weekdays = new String[] { "Sun", "Mon", "Tue",
			"Wed", "Thu", "Fri", "Sat" };
	private final String[] months = { "January", "February", "March", "April",
			"May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * Month numbers indexed from 0 for January, written without leading zeros. They form the month
	 * part of every list entry, so they must match the "M" pattern of df for the today comparison
	 * in getView.
	 */
	private final String[] months1 = { "1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12" };
	/**
	 * Month lengths for a common year, indexed from 0 for January. printMonth adds the leap day
	 * itself, both for February and for the leading grey days of March.
	 */
	private final int[] daysOfMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
			30, 31 };

	/**
	 * Encoded cells in grid order, each "day-COLOR-month-year" with COLOR being GREY, WHITE or
	 * BLUE. The field is static and each constructor replaces it, so every instance reads the list
	 * of the adapter built last.
	 */
	public static List<String> list;
	private static final int DAY_OFFSET = 1;
	private final SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"dd-MMM-yyyy");

	/**
	 * Set from findNumberOfEventsPerMonth, which returns an empty map; the event dots come from
	 * dates instead.
	 */
	private final HashMap<String, Integer> eventsPerMonthMap;
	private String date;
	private int currentWeekDay;
	private int currentDayOfMonth;
	private final Context _context;
	/**
	 * gridcell, calendarCirle and calendarDot are reassigned on each getView call, so
	 * setNotification changes the views of the row being bound at that moment.
	 */
	private TextView gridcell;
	private String theday;
	private String themonth;
	private String theyear;
	String gridvalue;
	/**
	 * Per-day flags for the shown month, at index day minus one. A non-zero value shows the dot
	 * and enables the cell in setNotification, and zero hides and disables it. When the list is
	 * null, getView skips that step.
	 */
	private ArrayList<Integer> dates;
	private OnClickInterface gridCellClickEvent;
	ArrayList<CommonDataModel> carnivalDates;
	GregorianCalendar cal;
	private ImageView calendarCirle, calendarDot;
	private String strCalendarDate;

	DateFormat df;
	private String curentDateString;

	/**
	 * Constructor for Grid cell adapter for the given month
	 * 
	 * @param context
	 * @param textViewResourceId
	 * @param month
	 * @param year
	 * @param onClickInterface
	 * @param carnivalDatesOriginial
	 * @param carnivalDatesModified
	 */
	public CarnivalDateGridAdapter(Context context, int textViewResourceId,
			int month, int year, OnClickInterface onClickInterface,
			ArrayList<CommonDataModel> carnivalDatesOriginial, ArrayList<Integer> carnivalDatesModified) {

		this.dates = carnivalDatesModified; 
		this._context = context;
		this.gridCellClickEvent = onClickInterface;
		this.carnivalDates = carnivalDatesOriginial;
		// printMonth, called later in this constructor, fills this new list, and getView reads it
		// afterwards.
		list = new ArrayList<String>();
		Calendar calendar = Calendar.getInstance();
		// Only today's day number is kept for printMonth; the full date goes into curentDateString
		// below.
		setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
		setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
		// The month and day use "M" and "d", so they have no leading zero, like the month and day
		// strings in list.
		df = new SimpleDateFormat("yyyy-M-d", Locale.US);
		curentDateString = df.format(calendar.getTime());
		// printMonth needs currentDayOfMonth set first, because it tags the cell with that day
		// number BLUE.
		printMonth(month, year);
		eventsPerMonthMap = findNumberOfEventsPerMonth(year, month);
	}

	/**
	 * i is zero-based, 0 for January, and the result runs from "1" to "12".
	 */
	private String getMonthAsString(int i) {
		return months1[i];
	}

	private String getWeekDayAsString(int i) {
		return weekdays[i];
	}

	private int getNumberOfDaysOfMonth(int i) {
		return daysOfMonth[i];
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {

		return list.size();
	}

	/**
	 * 
	 * @param mm
	 * @param yy
	 */
	private void printMonth(int mm, int yy) {
		// mm runs from 1 to 12 and yy is the full year. The cells appended here always total a
		// multiple of seven, so the grid fills complete weeks.
		int trailingSpaces = 0;
		int daysInPrevMonth = 0;
		int prevMonth = 0;
		int prevYear = 0;
		int nextMonth = 0;
		int nextYear = 0;

		// Zero-based month for the lookup tables and GregorianCalendar; the leap-year test below
		// still checks the one-based mm.
		int currentMonth = mm - 1;
		String currentMonthName = getMonthAsString(currentMonth);
		daysInMonth = getNumberOfDaysOfMonth(currentMonth);

		cal = new GregorianCalendar(yy, currentMonth, 1);
		// December and January cross a year boundary, so the neighbouring month index wraps and
		// prevYear or nextYear moves by one. For example, mm 1 of 2025 gives prevMonth 11 in 2024
		// and nextMonth 1 in 2025.
		if (currentMonth == 11) {
			prevMonth = currentMonth - 1;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = 0;
			prevYear = yy;
			nextYear = yy + 1;
		} else if (currentMonth == 0) {
			prevMonth = 11;
			prevYear = yy - 1;
			nextYear = yy;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
			nextMonth = 1;
		} else {
			prevMonth = currentMonth - 1;
			nextMonth = currentMonth + 1;
			nextYear = yy;
			prevYear = yy;
			daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
		}

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this is the number of cells
		// before the 1st in a Sunday-first row. This local shadows the field of the same name.
		int currentWeekDay = cal.get(Calendar.DAY_OF_WEEK) - 1;
		trailingSpaces = currentWeekDay;

		// In a leap year February gets its 29th day. When March is shown, the previous-month
		// length grows instead, so the leading grey days end on 29.
		if (cal.isLeapYear(cal.get(Calendar.YEAR))) {
			if (mm == 2) {
				++daysInMonth;
			} else if (mm == 3) {
				++daysInPrevMonth;
			}
		}

		// Leading cells count back from the end of the previous month. June 2024 starts on a
		// Saturday, so trailingSpaces is 6 and, with May's 31 days, days 26 to 31 are added.
		for (int j = 0; j < trailingSpaces; j++) {
			list.add(String.valueOf((daysInPrevMonth - trailingSpaces + 1 + j))
					+ "-" + "GREY" + "-" + getMonthAsString(prevMonth) + "-"
					+ prevYear);
		}

		for (int i = 1; i <= daysInMonth; i++) {
			// Only the day number is compared, so that day number in any shown month is tagged
			// BLUE. getView checks the full date before it draws the today circle.
			if (i == getCurrentDayOfMonth()) {
				list.add(String.valueOf(i) + "-" + "BLUE" + "-"
						+ getMonthAsString(currentMonth) + "-" + yy);

			} else {
				list.add(String.valueOf(i) + "-" + "WHITE" + "-"
						+ getMonthAsString(currentMonth) + "-" + yy);
			}

		}

		// list.size() is read again on each pass, so this pads to a full week. With 36 cells the
		// remainder is 1 and grows by one per added cell; i runs from 0 to 5 and the list stops at
		// 42. A size that is already a multiple of seven adds nothing.
		for (int i = 0; i < (list.size() % 7); i++) {
			list.add(String.valueOf(i + 1) + "-" + "GREY" + "-"
					+ getMonthAsString(nextMonth) + "-" + nextYear);
		}

	}

	public View setSelected(View view) {
		return view;

	}

	private HashMap<String, Integer> findNumberOfEventsPerMonth(int year,
			int month) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();

		return map;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent) {
		// A recycled row keeps the state of its earlier position unless a branch below resets it.
		View view = row;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.calender_gridcell, parent, false);
		}
		date = CommonUtils.getPreferences(_context, "date");
		gridcell = (TextView) view.findViewById(R.id.calendar_day_gridcell);
		calendarCirle = (ImageView) view.findViewById(R.id.iv_calender_circle);
		calendarDot = (ImageView) view.findViewById(R.id.iv_calender_dot);
		gridcell.setOnClickListener(this);
		// The parts are day, colour, month and year. Each part is built from digits or a colour
		// word, so none contains a hyphen and the four indices always line up.
		String[] day_color = list.get(position).split("-");
		theday = day_color[0];
		themonth = day_color[2];
		theyear = day_color[3];
		// Leading zeros are stripped before setNotification's parseInt; entries built with
		// String.valueOf carry none.
		gridvalue = day_color[0].replaceFirst("^0*", "");
		// This runs before the colour branches, so a GREY cell that setNotification dotted and
		// enabled because its day number matched is hidden and disabled again below.
		if (dates != null) {
			setNotification(gridvalue);

		}
		gridcell.setText(theday);
		// The tag is day-month-year, while strCalendarDate reverses it to year-month-day to match
		// the df format of curentDateString.
		gridcell.setTag(theday + "-" + themonth + "-" + theyear);
		strCalendarDate = theyear + "-" + themonth + "-" + theday;

		if (day_color[1].equals("GREY")) {
			gridcell.setTextColor(_context.getResources().getColor(
					R.color.lightgray));
			calendarDot.setVisibility(View.GONE);
			calendarCirle.setVisibility(View.GONE);
			gridcell.setEnabled(false);
		}
		if (day_color[1].equals("WHITE")) {

			gridcell.setTextColor(_context.getResources().getColor(
					R.color.gray_text));
			calendarCirle.setVisibility(View.GONE);
		}

		if (day_color[1].equals("BLUE")) {

			// For example, if today is 5 March 2025, curentDateString is "2025-3-5". Cell
			// "5-BLUE-3-2025" builds the same string and gets the circle, while day 5 of any other
			// month does not.
			if (strCalendarDate.equals(curentDateString)) {
				gridcell.setTextColor(_context.getResources().getColor(
						R.color.cal_present_day));
				calendarCirle.setVisibility(View.VISIBLE);

			} else {
				gridcell.setTextColor(_context.getResources().getColor(
						R.color.gray_text));
				calendarCirle.setVisibility(View.GONE);
			}

		}

		// This replaces the listener set above, so taps reach gridCellClickEvent rather than this
		// adapter's empty onClick. The entry is split again from the static list at tap time.
		gridcell.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] day_color = list.get(position).split("-");

				gridCellClickEvent.onClickItem(day_color, position);

			}
		});
		return view;
	}

	/**
	 * Day number n from 1 to 31 reads dates.get(n - 1); any other value leaves the views
	 * untouched. dates must hold at least n entries for the day being bound.
	 */
	private void setNotification(String gridvalue) {

		switch (Integer.parseInt(gridvalue)) {

		case 1:
			if (dates.get(0) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 2:
			if (dates.get(1) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 3:
			if (dates.get(2) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 4:
			if (dates.get(3) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 5:
			if (dates.get(4) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 6:
			if (dates.get(5) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 7:
			if (dates.get(6) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 8:
			if (dates.get(7) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 9:
			if (dates.get(8) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 10:
			if (dates.get(9) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 11:
			if (dates.get(10) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 12:
			if (dates.get(11) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 13:
			if (dates.get(12) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 14:
			if (dates.get(13) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 15:
			if (dates.get(14) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 16:
			if (dates.get(15) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 17:
			if (dates.get(16) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 18:
			if (dates.get(17) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 19:
			if (dates.get(18) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 20:
			if (dates.get(19) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 21:
			if (dates.get(20) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 22:
			if (dates.get(21) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 23:
			if (dates.get(22) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 24:
			if (dates.get(23) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 25:
			if (dates.get(24) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 26:
			if (dates.get(25) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 27:
			if (dates.get(26) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 28:
			if (dates.get(27) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 29:
			if (dates.get(28) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 30:
			if (dates.get(29) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		case 31:
			if (dates.get(30) != 0) {
				calendarDot.setVisibility(View.VISIBLE);
				gridcell.setEnabled(true);
			} else {
				calendarDot.setVisibility(View.GONE);
				gridcell.setEnabled(false);
			}
			break;
		}

	}

	/**
	 * Empty: cell taps go to the listener installed in getView.
	 */
	@Override
	public void onClick(View v) {

	}

	/**
	 * Today's day of month as captured in the constructor, which printMonth compares to tag the
	 * BLUE cell.
	 */
	public int getCurrentDayOfMonth() {
		return currentDayOfMonth;
	}

	private void setCurrentDayOfMonth(int currentDayOfMonth) {
		this.currentDayOfMonth = currentDayOfMonth;
	}

	/**
	 * Holds Calendar.DAY_OF_WEEK at construction time, from 1 for Sunday to 7 for Saturday;
	 * printMonth uses its own local instead.
	 */
	public void setCurrentWeekDay(int currentWeekDay) {
		this.currentWeekDay = currentWeekDay;
	}

	public int getCurrentWeekDay() {
		return currentWeekDay;
	}

}
