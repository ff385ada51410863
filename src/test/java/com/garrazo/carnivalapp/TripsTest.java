package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.ConnectionsCarnivalInfoFragment;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 13, My Carnival Info and trip planning (jobs L1-L13): the favourites and trips sides of
 * MyCarnivalInfoActivity, PlanYourTripActivity and its pickers, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest extends CarnivalTestBase {

	@Before
	public void noCoachMarks() {
		signInDemo();
		for (String screen : new String[] { "plan_trip", "costume", "select_costume_event" }) {
			CommonUtils.saveIntPreferences(context, screen, 1);
		}
	}

	/* ---------- L1-L3: My Carnival Info ---------- */

	@Test
	public void myCarnivalInfoShowsCountersAndOpensFavourites() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		assertEquals("4", text(a, R.id.tv_costumeCount_myFriendProfile));
		assertEquals("1", text(a, R.id.eventsCount_myFriendProfile));
		assertTrue(a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
		GridView grid = loadedGrid(a, R.id.gridview_costume_event_music, null);
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void requestBadgeOpensConnectionsOnRequests() {
		Intent intent = new Intent(context, MyCarnivalInfoActivity.class).putExtra("home_request", "HOME")
				.putExtra("request_count", "1");
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class, intent).setup().get();
		Fragment[] shown = new Fragment[1];
		waitFor(() -> (shown[0] = a.getSupportFragmentManager()
				.findFragmentById(R.id.frame_cantainer_my_carnival_info)) != null);
		assertTrue(shown[0] instanceof ConnectionsCarnivalInfoFragment);
		assertEquals("Request", shown[0].getArguments().getString("friendRequest"));
		assertEquals("1", shown[0].getArguments().getString("friendCount"));
	}

	@Test
	public void favouriteTabsOpenItemsAndHeartFollowsBroadcast() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		GridView grid = loadedGrid(a, R.id.gridview_costume_event_music, null);
		tapItem(grid, 0);
		assertEquals("101", nextStarted(a).getStringExtra("costumeId"));

		a.findViewById(R.id.tv_eventsTab_favorite).performClick();
		grid = loadedGrid(a, R.id.gridview_costume_event_music, grid);
		tapItem(grid, 0);
		assertEquals("201", nextStarted(a).getStringExtra("eventId"));

		a.findViewById(R.id.tv_musicTab_favorite).performClick();
		grid = loadedGrid(a, R.id.gridview_costume_event_music, grid);
		tapItem(grid, 0);
		Intent player = nextStarted(a);
		assertEquals("301", player.getStringExtra("musicID"));
		assertEquals("1", player.getStringExtra("isFavorite"));
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("favAction").putExtra("isFavorite", "0"));
		idle();
		tapItem(grid, 0);
		assertEquals("0", nextStarted(a).getStringExtra("isFavorite"));
	}

	@Test
	public void myTripsListPlanTripCellFirst() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		GridView grid = openTrips(a);
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Plan Trip", cellText(grid, 0));
		assertEquals("Rio Carnival\nDesc", cellText(grid, 1));

		cell(grid, 1).findViewById(R.id.iv_tripimage_mycarnival_info).performClick();
		assertEquals("602", nextStarted(a).getStringExtra("tripId"));
		assertEquals(202, CommonUtils.getIntPreferences(context, "common_int_variable"));
		cell(grid, 0).findViewById(R.id.iv_tripimage_mycarnival_info).performClick();
		assertEquals("", nextStarted(a).getStringExtra("tripId"));
		assertEquals(201, CommonUtils.getIntPreferences(context, "common_int_variable"));
	}

	/* ---------- helpers ---------- */

	private MyCarnivalInfoActivity openMyCarnivalInfo(String homeRequest) {
		Intent intent = new Intent(context, MyCarnivalInfoActivity.class).putExtra("home_request", homeRequest);
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class, intent).setup().get();
		waitFor(() -> a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
		assertEquals("1", text(a, R.id.tv_songsCount_myFriendProfile));
		return a;
	}

	private static GridView openTrips(MyCarnivalInfoActivity a) {
		GridView old = a.findViewById(R.id.gridview_mytrip);
		a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).performClick();
		return loadedGrid(a, R.id.gridview_mytrip, old);
	}

	/** The grid with this id once it is a new one (not old) holding an adapter. */
	private static GridView loadedGrid(Activity a, int id, GridView old) {
		GridView[] grid = new GridView[1];
		waitFor(() -> (grid[0] = a.findViewById(id)) != null && grid[0] != old && grid[0].getAdapter() != null);
		return grid[0];
	}

	private static View cell(GridView grid, int position) {
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String cellText(GridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.tv_text_plus_mycarnival_info)).getText().toString();
	}

	private static void tapItem(GridView grid, int position) {
		grid.performItemClick(cell(grid, position), position, position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
