package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.AllCarnivalListAdapter;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeFragment;
import com.garrazo.carnivalapp.fragment.EventsFragment;
import com.garrazo.carnivalapp.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Home dashboard, bottom tabs, drawer, featured screen, carnival dates calendar and coach marks
 * (jobs B, G, H, O), driven through the real screens against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends CarnivalTestBase {

	@Before
	public void skipHomeCoachMark() {
		signInDemo();
		CommonUtils.saveIntPreferences(context, "home", 1);
	}

	private HomeActivity home() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> text(activity, R.id.tv_costume_new_items_home).endsWith("new"));
		return activity;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Object shown(HomeActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	private static CarnivalApplication app(Activity activity) {
		return (CarnivalApplication) activity.getApplicationContext();
	}

	/** The view of a list or grid row, built by the screen's own adapter. */
	private static View row(android.widget.AdapterView<?> list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** B1: the home tiles show the new-item counts and the action bar the friend-request badge. */
	@Test
	public void homeShowsNewItemCountsAndRequestBadge() {
		HomeActivity activity = home();
		assertEquals("3 new", text(activity, R.id.tv_costume_new_items_home));
		assertEquals("3 new", text(activity, R.id.tv_music_new_items_home));
		assertEquals("2 new", text(activity, R.id.tv_events_new_items_home));
		View badge = activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_request_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("1", ((TextView) badge).getText().toString());
	}

	/** Before any friend-request count, an empty count or a tab's reply without one hides the badge. */
	@Test
	public void noRequestCountYetHidesTheBadge() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View badge = activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_request_count);
		activity.loadNotify("");
		assertEquals(View.GONE, badge.getVisibility());
		activity.findViewById(R.id.tv_costume).performClick();
		JsonResponseCommon reply = new JsonResponseCommon();
		reply.responseCode = "200";
		activity.insertData(reply);
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** B2: a bottom tab shows its section and header; Deals is headed "Featured". */
	@Test
	public void bottomTabsSwitchSectionAndHeader() {
		HomeActivity activity = home();
		TextView header = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_header);
		activity.findViewById(R.id.tv_events).performClick();
		waitFor(() -> shown(activity) instanceof EventsFragment);
		assertEquals(activity.getString(R.string.events_small), header.getText().toString());
		activity.findViewById(R.id.tv_deals).performClick();
		waitFor(() -> activity.getString(R.string.featured).equals(header.getText().toString()));
		activity.findViewById(R.id.tv_home).performClick();
		waitFor(() -> shown(activity) instanceof HomeFragment);
	}

	/** B1 from search results: home opens on the costume tab and still loads the badge. */
	@Test
	public void fromSearchOpensCostumeTab() {
		Intent intent = new Intent(context, HomeActivity.class).putExtra("Search", "SearchScreen");
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		TextView badge = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_request_count);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		assertTrue(shown(activity) instanceof CostumeFragment);
		assertEquals("1", badge.getText().toString());
	}

	/** B3: opening the drawer fetches the notification, carnival-date and following counts. */
	@Test
	public void drawerShowsFreshCounts() {
		HomeActivity activity = home();
		activity.getSupportActionBar().getCustomView().findViewById(R.id.iv_drawer_icon).performClick();
		waitFor(() -> text(activity, R.id.tv_followers).length() > 0);
		assertEquals("1 following", text(activity, R.id.tv_followers));
		assertTrue(text(activity, R.id.tvNotificationCount).matches("\\d+"));
		assertTrue(Integer.parseInt(text(activity, R.id.tvCarnivalDateCount)) > 0);
	}

	/** B4: a tile image opens the whole section, its button row only the new items. */
	@Test
	public void homeTilesOpenSections() {
		HomeActivity activity = home();
		activity.findViewById(R.id.iv_costume_home).performClick();
		waitFor(() -> shown(activity) instanceof CostumeFragment);
		assertFalse(app(activity).isNewCostume());
		activity.findViewById(R.id.tv_home).performClick();
		waitFor(() -> activity.findViewById(R.id.linear_parent_event_home) != null);
		activity.findViewById(R.id.linear_parent_event_home).performClick();
		waitFor(() -> shown(activity) instanceof EventsFragment);
		assertTrue(app(activity).isNewEvent());
	}

	/** B4 with B1: once the new costumes were listed, home counts no new costumes. */
	@Test
	public void listedNewItemsAreNoLongerCounted() {
		HomeActivity activity = home();
		activity.findViewById(R.id.linear_costume_image_home).performClick();
		waitFor(() -> shown(activity) instanceof CostumeFragment);
		ListView list = (ListView) activity.findViewById(R.id.lv_costumes);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		activity.findViewById(R.id.tv_home).performClick();
		waitFor(() -> activity.findViewById(R.id.tv_costume_new_items_home) != null
				&& text(activity, R.id.tv_costume_new_items_home).equals("no new items"));
		assertEquals("3 new", text(activity, R.id.tv_music_new_items_home));
	}

	/** B5: "plan a carnival trip" opens My Carnival Info. */
	@Test
	public void planTripOpensMyCarnivalInfo() {
		HomeActivity activity = home();
		activity.findViewById(R.id.linear_plan_carnival_trip_home).performClick();
		assertEquals(MyCarnivalInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	/** B6: the request badge opens My Carnival Info's requests with the count. */
	@Test
	public void requestBadgeOpensRequests() {
		HomeActivity activity = home();
		activity.getSupportActionBar().getCustomView().findViewById(R.id.fl_request_count).performClick();
		Intent intent = nextStarted(activity);
		assertEquals(MyCarnivalInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("HOME", intent.getStringExtra("home_request"));
		assertEquals("1", intent.getStringExtra("request_count"));
	}

	/** B7: the search icon opens search and leaves search-result mode. */
	@Test
	public void searchIconOpensSearch() {
		HomeActivity activity = home();
		app(activity).setSearchCarnicalData(true);
		activity.getSupportActionBar().getCustomView().findViewById(R.id.iv_search_icon).performClick();
		assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertFalse(app(activity).isSearchCarnicalData());
	}

	/** B8: the drawer rows open their screens or web pages. */
	@Test
	public void drawerRowsOpenTheirScreens() {
		HomeActivity activity = home();
		int[] rows = { R.id.ll_notifications, R.id.ll_featured, R.id.tv_myCarnival_info, R.id.ll_carnival_dates };
		Class<?>[] screens = { NotificationsActivity.class, FeaturedActivity.class, MyCarnivalInfoActivity.class,
				CarnivalDatesActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), nextStarted(activity).getComponent().getClassName());
		}
		activity.findViewById(R.id.tv_contact_us).performClick();
		Intent web = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http", web.getData().getScheme());
	}

	/** B9: back on home asks, and Yes goes to the launcher. */
	@Test
	public void backOnHomeAsksAndExits() {
		HomeActivity activity = home();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = nextStarted(activity);
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}

	/** A user with no pending requests gets no badge. */
	@Test
	public void noPendingRequestsHidesBadge() {
		signIn("2", "maria");
		HomeActivity activity = home();
		View badge = activity.getSupportActionBar().getCustomView().findViewById(R.id.tv_request_count);
		assertEquals(View.GONE, badge.getVisibility());
	}

	/** Offline, home and the drawer show the connection alert instead of fetching. */
	@Test
	public void offlineShowsConnectionAlert() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String message = activity.getString(R.string.Network_Connection_Error_Msg);
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.reset();
		activity.getSupportActionBar().getCustomView().findViewById(R.id.iv_drawer_icon).performClick();
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("", text(activity, R.id.tv_followers));
	}

	/** G1, G2, G3: featured rows show a costume, a song and an event, each opening its page. */
	@Test
	public void featuredRowsShowAndOpenItems() {
		FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.lv_featured);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View first = row(list, 0);
		assertEquals("Phoenix Rising", ((TextView) first.findViewById(R.id.tv_costume_name_featured)).getText().toString());
		assertEquals("Carnival Fire", ((TextView) first.findViewById(R.id.tv_songTitle_featured)).getText().toString());
		assertEquals("Opening Fete", ((TextView) first.findViewById(R.id.tv_eventName_featured)).getText().toString());
		first.findViewById(R.id.linear_costume_featured).performClick();
		assertEquals("101", nextStarted(activity).getStringExtra("costumeId"));
		first.findViewById(R.id.linear_event_featured).performClick();
		assertEquals("201", nextStarted(activity).getStringExtra("eventId"));
		first.findViewById(R.id.linear_song_featured).performClick();
		assertEquals("https://www.youtube.com/watch?v=carnival301", nextStarted(activity).getDataString());
	}

	/** When the server cannot be reached, featured shows the not-responding alert. */
	@Test
	public void featuredWithoutServerShowsAlert() {
		server.stop();
		FeaturedActivity activity = Robolectric.buildActivity(FeaturedActivity.class).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(activity.getString(R.string.serverIsNotResponding),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		server = backend.BackendServer.start(0);
	}

	private CarnivalDatesActivity calendar() {
		CarnivalDatesActivity activity = Robolectric.buildActivity(CarnivalDatesActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.list_view_carnival);
		waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	private static boolean lists(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((TextView) row(list, i).findViewById(R.id.trip_title)).getText().toString().equals(title)) {
				return true;
			}
		}
		return false;
	}

	/** The grid cell of today (day number, shown in blue). */
	private static View todayCell(GridView grid) {
		Adapter adapter = grid.getAdapter();
		String today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "-BLUE-";
		for (int i = 0; i < adapter.getCount(); i++) {
			if (((String) adapter.getItem(i)).startsWith(today)) {
				return row(grid, i).findViewById(R.id.calendar_day_gridcell);
			}
		}
		return null;
	}

	/** H1, H4: this month's carnivals are listed, their days marked, and a row opens the event. */
	@Test
	public void calendarShowsThisMonthAndOpensEvent() {
		CarnivalDatesActivity activity = calendar();
		ListView list = (ListView) activity.findViewById(R.id.list_view_carnival);
		assertTrue(lists(list, "Opening Fete"));
		View cell = todayCell((GridView) activity.findViewById(R.id.grid_view_calendar));
		assertTrue(cell.isEnabled());
		assertEquals(View.VISIBLE, ((View) cell.getParent()).findViewById(R.id.iv_calender_dot).getVisibility());
		int opening = 0;
		while (!((TextView) row(list, opening).findViewById(R.id.trip_title)).getText().toString().equals("Opening Fete")) {
			opening++;
		}
		list.performItemClick(row(list, opening), opening, opening);
		Intent intent = nextStarted(activity);
		assertEquals(EventInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("201", intent.getStringExtra("eventId"));
	}

	/** H1: today's day has the present-day colour and circle. */
	@Test
	public void calendarCirclesToday() {
		CarnivalDatesActivity activity = calendar();
		TextView cell = (TextView) todayCell((GridView) activity.findViewById(R.id.grid_view_calendar));
		assertEquals(activity.getResources().getColor(R.color.cal_present_day), cell.getCurrentTextColor());
		assertEquals(View.VISIBLE, ((View) cell.getParent()).findViewById(R.id.iv_calender_circle).getVisibility());
	}

	/** H1: a carnival row without date, title or time shows none of the row it reuses. */
	@Test
	public void carnivalRowWithoutValuesClearsTheReusedRow() {
		CommonDataModel full = new CommonDataModel();
		full.date = "5";
		full.tripTitle = "Opening Fete";
		full.dateTime = "10:00";
		CommonDataModel empty = new CommonDataModel();
		empty.date = "";
		AllCarnivalListAdapter adapter = new AllCarnivalListAdapter(new ArrayList<>(Arrays.asList(full, empty)), context);
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		for (int id : new int[] { R.id.tv_trip_date, R.id.trip_title, R.id.trip_dateTime }) {
			assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
		}
	}

	/** H2: the next-month arrow shows the next month and its carnivals. */
	@Test
	public void nextMonthShowsItsCarnivals() {
		CarnivalDatesActivity activity = calendar();
		ListView list = (ListView) activity.findViewById(R.id.list_view_carnival);
		Object thisMonth = list.getAdapter();
		activity.findViewById(R.id.iv_next_month).performClick();
		waitFor(() -> list.getAdapter() != thisMonth);
		Calendar next = Calendar.getInstance();
		next.set(Calendar.DAY_OF_MONTH, 1);
		next.add(Calendar.MONTH, 1);
		assertEquals(android.text.format.DateFormat.format("MMMM yyyy", next).toString(),
				text(activity, R.id.tv_current_month));
		assertTrue(list.getAdapter().getCount() > 0);
		assertFalse(lists(list, "Opening Fete"));
	}

	/** H3: tapping a marked day lists only that day's carnivals. */
	@Test
	public void tappingADayListsItsCarnivals() {
		CarnivalDatesActivity activity = calendar();
		ListView list = (ListView) activity.findViewById(R.id.list_view_carnival);
		Object month = list.getAdapter();
		assertTrue(list.getAdapter().getCount() > 1);
		todayCell((GridView) activity.findViewById(R.id.grid_view_calendar)).performClick();
		waitFor(() -> list.getAdapter() != month);
		assertEquals(1, list.getAdapter().getCount());
		assertTrue(lists(list, "Opening Fete"));
	}

	/** Offline, tapping a day shows the connection alert and keeps the month's list. */
	@Test
	public void offlineDayTapShowsConnectionAlert() {
		CarnivalDatesActivity activity = calendar();
		ListView list = (ListView) activity.findViewById(R.id.list_view_carnival);
		Object month = list.getAdapter();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		todayCell((GridView) activity.findViewById(R.id.grid_view_calendar)).performClick();
		assertEquals(activity.getString(R.string.Network_Connection_Error_Msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(list.getAdapter() == month);
	}

	/** O1: the first visit to home opens the home coach mark. */
	@Test
	public void firstHomeVisitShowsCoachMark() {
		CommonUtils.saveIntPreferences(context, "home", 0);
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent intent = nextStarted(activity);
		assertEquals(CoachMarksActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("home", intent.getStringExtra("screen"));
	}

	/** O2: "Got it" stores this screen's flag, keeps the others, and closes. */
	@Test
	public void gotItStoresFlagAndKeepsOthers() {
		Intent intent = new Intent(context, CoachMarksActivity.class).putExtra("screen", "costume");
		CoachMarksActivity activity = Robolectric.buildActivity(CoachMarksActivity.class, intent).setup().get();
		assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.iv_coach_mark)).getDrawable());
		activity.findViewById(R.id.btn_got_it).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, CommonUtils.getIntPreferences(context, "costume"));
		assertEquals(1, CommonUtils.getIntPreferences(context, "home"));
		assertEquals(0, CommonUtils.getIntPreferences(context, "plan_trip"));
	}
}
