/*
 * Robolectric tests that drive the signed-in user's favourites and trips screens and the trip
 * planner with its carnival, costume, event and date pickers. Most tests chain activities the same
 * way: they click a view, take the intent that was started with nextStarted, build the target
 * activity from that intent, act on it, then hand its result intent back with receiveResult so the
 * caller's onActivityResult runs. The shared preference "common_int_variable" selects the
 * planner's mode: 201 opens a blank plan and 202 goes with a "tripId" extra. Screens load their
 * data asynchronously, so the helpers wait for a condition on a view before reading it.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.SelectionCommonGridAdapter;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.ConnectionsCarnivalInfoFragment;
import com.garrazo.carnivalapp.fragment.SelectionCommonGridFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import de.greenrobot.event.EventBus;

/**
 * Issue 13, My Carnival Info and trip planning (jobs L1-L13): the favourites and trips sides of
 * MyCarnivalInfoActivity, PlanYourTripActivity and its pickers, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class TripsTest extends CarnivalTestBase {

	/**
	 * Runs before every test, so each screen below opens for a signed-in user with 1 already saved
	 * under these three screen keys.
	 */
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
		// The demo user's counters: four favourite costumes and one event. openMyCarnivalInfo has
		// already checked the trips counter, which is 1.
		assertEquals("4", text(a, R.id.tv_costumeCount_myFriendProfile));
		assertEquals("1", text(a, R.id.eventsCount_myFriendProfile));
		assertTrue(a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
		// Passing null as the old grid accepts the first grid found that has an adapter.
		GridView grid = loadedGrid(a, R.id.gridview_costume_event_music, null);
		assertEquals(2, grid.getAdapter().getCount());
	}

	@Test
	public void requestBadgeOpensConnectionsOnRequests() {
		Intent intent = new Intent(context, MyCarnivalInfoActivity.class).putExtra("home_request", "HOME")
				.putExtra("request_count", "1");
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class, intent).setup().get();
		// A one-element array lets the lambda below keep the fragment it found, because a lambda
		// can capture only effectively final locals.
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
		// nextStarted gives the intent the activity started last. The sponsor test shows that it
		// returns null when nothing was started.
		assertEquals("101", nextStarted(a).getStringExtra("costumeId"));

		a.findViewById(R.id.tv_eventsTab_favorite).performClick();
		// Passing the previous grid makes the wait last until the tab switch has put a different
		// GridView in place; otherwise the costume tab's grid would pass the check at once.
		grid = loadedGrid(a, R.id.gridview_costume_event_music, grid);
		tapItem(grid, 0);
		assertEquals("201", nextStarted(a).getStringExtra("eventId"));

		a.findViewById(R.id.tv_musicTab_favorite).performClick();
		grid = loadedGrid(a, R.id.gridview_costume_event_music, grid);
		tapItem(grid, 0);
		Intent player = nextStarted(a);
		assertEquals("301", player.getStringExtra("musicID"));
		assertEquals("1", player.getStringExtra("isFavorite"));
		// Acts as the music player reporting an unfavourite. LocalBroadcastManager delivers
		// through the main looper, so idle() must run before the receiver has updated the item.
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("favAction").putExtra("isFavorite", "0"));
		idle();
		tapItem(grid, 0);
		// The same first item now starts the player with "0", so the tab stored the broadcast
		// value.
		assertEquals("0", nextStarted(a).getStringExtra("isFavorite"));
	}

	/** Closing My Carnival Info lets go of its event bus registration and its favourites tab's receiver. */
	@Test
	public void closedMyCarnivalInfoLetsGoOfBusAndReceiver() {
		ActivityController<MyCarnivalInfoActivity> screen = Robolectric.buildActivity(MyCarnivalInfoActivity.class,
				new Intent(context, MyCarnivalInfoActivity.class)).setup();
		loadedGrid(screen.get(), R.id.gridview_costume_event_music, null);
		// Runs the whole teardown; the checks below would be meaningless after setup alone.
		screen.pause().stop().destroy();
		assertFalse(EventBus.getDefault().isRegistered(screen.get()));
		// mReceivers is LocalBroadcastManager's private map of registered receivers, read by
		// reflection. It is empty only if every receiver registered by this screen was
		// unregistered on destroy.
		assertTrue(((Map<?, ?>) ReflectionHelpers.getField(LocalBroadcastManager.getInstance(context), "mReceivers")).isEmpty());
	}

	@Test
	public void favouriteBroadcastReachesOnlyTheShownTabAndOneWithNothingLoaded() {
		// Switches to a user other than the demo one, whose favourites differ.
		signIn("4", "lena");
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class).setup().get();
		waitFor(() -> a.findViewById(R.id.tv_eventsTab_favorite) != null);
		// Switching events and then costumes makes two tabs register and unregister in turn.
		a.findViewById(R.id.tv_eventsTab_favorite).performClick();
		a.findViewById(R.id.tv_costumesTab_favorite).performClick();
		waitForTasks();
		// mActions maps each action to its receiver records. Exactly one for "favAction" means the
		// events tab dropped its receiver when the costumes tab replaced it.
		assertEquals(1, ReflectionHelpers.<Map<String, List<?>>>getField(
				LocalBroadcastManager.getInstance(context), "mActions").get("favAction").size());
		// lena has no favourite costumes, so the shown costume tab never got a list
		LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("favAction").putExtra("isFavorite", "0"));
		// No assertion follows: the test passes as long as delivering the broadcast to a tab with
		// no list throws nothing.
		idle();
	}

	@Test
	public void myTripsListPlanTripCellFirst() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		GridView grid = openTrips(a);
		// One trip plus the "Plan Trip" cell, which always sits at position 0.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("Plan Trip", cellText(grid, 0));
		// Each trip cell shows its title and description joined by a newline.
		assertEquals("Rio Carnival\nDesc", cellText(grid, 1));

		// Tapping a trip's picture opens the planner on that trip and saves 202; the Plan Trip
		// cell below sends an empty "tripId" and saves 201.
		cell(grid, 1).findViewById(R.id.iv_tripimage_mycarnival_info).performClick();
		assertEquals("602", nextStarted(a).getStringExtra("tripId"));
		assertEquals(202, CommonUtils.getIntPreferences(context, "common_int_variable"));
		cell(grid, 0).findViewById(R.id.iv_tripimage_mycarnival_info).performClick();
		assertEquals("", nextStarted(a).getStringExtra("tripId"));
		assertEquals(201, CommonUtils.getIntPreferences(context, "common_int_variable"));
	}

	/* ---------- L4-L13: planning a trip ---------- */

	@Test
	public void planNewTripSavesAndTripCountGrows() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		cell(openTrips(a), 0).findViewById(R.id.iv_tripimage_mycarnival_info).performClick();
		Intent planIntent = nextStarted(a);
		// Built from the exact intent the trips grid started, so the planner sees an empty
		// "tripId" and mode 201.
		PlanYourTripActivity p = Robolectric.buildActivity(PlanYourTripActivity.class, planIntent).setup().get();
		// Row 0 of the carnival search list is "Trinidad Carnival", as the next line checks.
		pickCarnival(p, 0);
		assertEquals("Trinidad Carnival", text(p, R.id.tv_select_carnival));
		pickCostume(p);
		// A null old drawable means any loaded bitmap counts.
		picture(p, R.id.iv_costume, null);
		pickEvent(p);
		picture(p, R.id.iv_event, null);
		// Each picture must lie fully inside the frame that is tapped to change it.
		assertInSlot(p, R.id.iv_costume, R.id.frame_first_part);
		assertInSlot(p, R.id.iv_event, R.id.frame_second_part);
		// The label is the event count, a space, then the R.string.events text.
		assertEquals("1 " + p.getString(R.string.events), text(p, R.id.tv_events_plan_your_trip));
		// Months count from 0, so 1 is February: 2030/02/10 to 2030/02/15.
		pickDates(p, 2030, 1, 10, 2030, 1, 15);
		p.findViewById(R.id.iv_save_plan_your_trip).performClick();
		// Saving is asynchronous; the planner finishes only once the save has succeeded.
		waitFor(p::isFinishing);
		assertEquals("Your trip has been saved successfully.", ShadowToast.getTextOfLatestToast());
		// Hands the planner's result to the trips screen. The trips counter then goes from 1 to 2
		// and the grid from 2 cells to 3, with the new trip last at position 2.
		shadowOf(a).receiveResult(planIntent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
		assertEquals("2", text(a, R.id.tv_songsCount_myFriendProfile));
		GridView grid = openTrips(a);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("Trinidad Carnival\nDesc", cellText(grid, 2));
	}

	@Test
	public void editTripLoadsItAndSavesUpdate() {
		// openTrip has already waited for trip 602's carnival, "Rio Carnival", to load.
		PlanYourTripActivity p = openTrip("602");
		assertEquals("1 " + p.getString(R.string.event), text(p, R.id.tv_events_plan_your_trip));
		// Month 2 is March. The reopened trip's picker intent must then carry 2031/03/01 and
		// 2031/03/09, which shows the dates were saved.
		pickDates(p, 2031, 2, 1, 2031, 2, 9);
		p.findViewById(R.id.iv_save_plan_your_trip).performClick();
		waitFor(p::isFinishing);
		assertEquals("Your trip has been saved successfully.", ShadowToast.getTextOfLatestToast());

		p = openTrip("602");
		p.findViewById(R.id.tv_travel_dates).performClick();
		// The date picker is started with the trip's current dates as "startDate" and "endDate"
		// extras.
		Intent picker = nextStarted(p);
		assertEquals("2031/03/01", picker.getStringExtra("startDate"));
		assertEquals("2031/03/09", picker.getStringExtra("endDate"));
	}

	@Test
	public void costumePickerTabsPreviewAndReturnCostume() {
		Intent intent = new Intent(context, SelectCostumeActivity.class).putExtra("carnival_id", "1");
		SelectCostumeActivity s = Robolectric.buildActivity(SelectCostumeActivity.class, intent).setup().get();
		// The first tab ("My favourite", per pickCostume) holds 2 costumes, "Our picks" 2 and
		// "Popular" 5 for carnival "1".
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		assertEquals(2, grid.getAdapter().getCount());
		s.findViewById(R.id.tv_our_picks_tab_costume).performClick();
		grid = loadedGrid(s, R.id.gridview_selection_common, grid);
		assertEquals(2, grid.getAdapter().getCount());
		s.findViewById(R.id.tv_popular_tab_costume).performClick();
		grid = loadedGrid(s, R.id.gridview_selection_common, grid);
		assertEquals(5, grid.getAdapter().getCount());

		View first = cell(grid, 0);
		// The picture opens the costume's details and leaves the picker open. The add icon
		// finishes the picker and returns that same costume's id and an http picture url.
		first.findViewById(R.id.iv_image_common).performClick();
		String costumeId = nextStarted(s).getStringExtra("costumeId");
		assertFalse(s.isFinishing());
		first.findViewById(R.id.iv_add_icon_common).performClick();
		assertTrue(s.isFinishing());
		assertEquals(costumeId, shadowOf(s).getResultIntent().getStringExtra("costumeId"));
		assertTrue(shadowOf(s).getResultIntent().getStringExtra("url").startsWith("http"));
	}

	@Test
	public void eventPickerTogglesAndReturnsChosenEvents() {
		Intent intent = new Intent(context, SelectEventsActivity.class).putExtra("carnival_id", "1");
		SelectEventsActivity s = Robolectric.buildActivity(SelectEventsActivity.class, intent).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		s.findViewById(R.id.tv_our_picks_tab_event).performClick();
		grid = loadedGrid(s, R.id.gridview_selection_common, grid);
		s.findViewById(R.id.tv_popular_tab_event).performClick();
		grid = loadedGrid(s, R.id.gridview_selection_common, grid);
		// At least two events are needed because cells 0 and 1 are both selected below.
		assertTrue(grid.getAdapter().getCount() >= 2);

		cell(grid, 0).findViewById(R.id.iv_image_common).performClick();
		String firstId = nextStarted(s).getStringExtra("eventId");
		// Two taps on the same add icon select and then deselect the event, so saving with nothing
		// chosen shows the alert and keeps the picker open.
		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		s.findViewById(R.id.iv_save_select_event).performClick();
		assertEquals("Please select atleast one event.", latestAlertMessage());

		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		cell(grid, 1).findViewById(R.id.iv_add_icon_common).performClick();
		s.findViewById(R.id.iv_save_select_event).performClick();
		assertTrue(s.isFinishing());
		Intent result = shadowOf(s).getResultIntent();
		assertEquals(2, result.getStringArrayListExtra("string_array_list").size());
		// Ids come back in the order they were selected, so the first cell's id is first.
		assertEquals(firstId, result.getStringArrayListExtra("string_array_list").get(0));
	}

	@Test
	public void selectedEventsGridShowsEachEventsTitleDateAndPicture() {
		Intent intent = new Intent(context, SelectEventsActivity.class).putExtra("carnival_id", "1");
		SelectEventsActivity s = Robolectric.buildActivity(SelectEventsActivity.class, intent).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		ArrayList<CommonDataModel> events = ((SelectionCommonGridAdapter) grid.getAdapter()).getEventList();
		// A separate adapter over the loaded events, given 106 as its third argument, renders cell
		// 0 the way the chosen-events grid does.
		View cell = new SelectionCommonGridAdapter(s, events, 106).getView(0, null, grid);
		// In this layout the lower text holds the title and the upper text holds the date.
		assertEquals(events.get(0).post_title, ((TextView) cell.findViewById(R.id.tv_lower_common)).getText().toString());
		assertEquals(events.get(0).post_date, ((TextView) cell.findViewById(R.id.tv_upper_common)).getText().toString());
		ImageView image = (ImageView) cell.findViewById(R.id.iv_image_common);
		waitShown(() -> image.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void pickersAndFavouritesRebuiltByTheSystemKeepTheirTab() {
		Intent intent = new Intent(context, SelectEventsActivity.class).putExtra("carnival_id", "1");
		SelectEventsActivity s = Robolectric.buildActivity(SelectEventsActivity.class, intent).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		// After the fragment in the picker's container is rebuilt, a new grid with an adapter must
		// appear again.
		rebuild(s.getSupportFragmentManager(), R.id.frame_conatiner_select_events);
		loadedGrid(s, R.id.gridview_selection_common, grid);

		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		grid = loadedGrid(a, R.id.gridview_costume_event_music, null);
		a.findViewById(R.id.tv_eventsTab_favorite).performClick();
		grid = loadedGrid(a, R.id.gridview_costume_event_music, grid);
		// The favourites tabs live in a child fragment manager of the fragment shown in the
		// screen's main container.
		rebuild(a.getSupportFragmentManager().findFragmentById(R.id.frame_cantainer_my_carnival_info)
				.getChildFragmentManager(), R.id.frame_cantainer_favourite);
		tapItem(loadedGrid(a, R.id.gridview_costume_event_music, grid), 0);
		// Event id 201 rather than a costume proves the rebuilt favourites fragment kept the
		// events tab.
		assertEquals("201", nextStarted(a).getStringExtra("eventId"));
	}

	@Test
	public void eventGridForChosenEventsShowsTheLoadedEvents() {
		Intent intent = new Intent(context, SelectEventsActivity.class).putExtra("carnival_id", "1");
		SelectEventsActivity s = Robolectric.buildActivity(SelectEventsActivity.class, intent).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		s.getSupportFragmentManager().beginTransaction()
				.replace(R.id.frame_conatiner_select_events, new SelectionCommonGridFragment(106, 3)).commitNow();
		assertTrue(loadedGrid(s, R.id.gridview_selection_common, grid).getAdapter().getCount() >= 2);
	}

	@Test
	public void editChosenEventsRemoveOneAddMore() {
		PlanYourTripActivity p = openTrip("602");
		// Kept so a later wait can require a different picture.
		Drawable tripEvent = picture(p, R.id.iv_event, null);
		// The second frame opens the trip's chosen events, one event for trip 602.
		p.findViewById(R.id.frame_second_part).performClick();
		Intent chosen = nextStarted(p);
		SelectedEventsActivity s = Robolectric.buildActivity(SelectedEventsActivity.class, chosen).setup().get();
		GridView grid = s.findViewById(R.id.gridview_selected_events);
		assertEquals(1, grid.getAdapter().getCount());

		s.findViewById(R.id.iv_addmore_selected_event).performClick();
		Intent more = nextStarted(s);
		// "3" is trip 602's carnival id; replaceCostumeOfTrip checks the same value.
		assertEquals("3", more.getStringExtra("carnival_id"));
		SelectEventsActivity e = Robolectric.buildActivity(SelectEventsActivity.class, more).setup().get();
		GridView picks = loadedGrid(e, R.id.gridview_selection_common, null);
		e.findViewById(R.id.tv_our_picks_tab_event).performClick();
		picks = loadedGrid(e, R.id.gridview_selection_common, picks);
		cell(picks, 0).findViewById(R.id.iv_add_icon_common).performClick();
		e.findViewById(R.id.iv_save_select_event).performClick();
		// Feeding the picker's result to the chosen-events screen adds the new event, taking the
		// count from 1 to 2.
		shadowOf(s).receiveResult(more, Activity.RESULT_OK, shadowOf(e).getResultIntent());
		assertEquals(2, grid.getAdapter().getCount());

		// In this grid the add icon removes the event, so the count drops from 2 to 1.
		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		s.findViewById(R.id.iv_save_select_event).performClick();
		shadowOf(p).receiveResult(chosen, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertEquals("1 " + p.getString(R.string.event), text(p, R.id.tv_events_plan_your_trip));
		// Waits for an event picture other than the first one loaded, so the plan now shows the
		// event that was kept.
		picture(p, R.id.iv_event, tripEvent);
	}

	@Test
	public void travelDatesPickedReturnToPlan() {
		// Built without an intent, the picker opens its date dialog straight away.
		TravelDatePickerActivity t = Robolectric.buildActivity(TravelDatePickerActivity.class).setup().get();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first dialog sets the arriving date; month 1 is February.
		setDate(ShadowDialog.getLatestDialog(), 2030, 1, 10);
		t.findViewById(R.id.tv_departing).performClick();
		setDate(ShadowDialog.getLatestDialog(), 2030, 1, 15);
		// Both dates show as one "start - end" range in yyyy/MM/dd form.
		assertEquals("2030/02/10 - 2030/02/15", text(t, R.id.tv_travel_date));
		t.findViewById(R.id.iv_back).performClick();
		// The back button returns both dates as result extras.
		assertEquals("2030/02/10", shadowOf(t).getResultIntent().getStringExtra("startDate"));
		assertEquals("2030/02/15", shadowOf(t).getResultIntent().getStringExtra("endDate"));
	}

	@Test
	public void replaceCostumeOfTrip() {
		PlanYourTripActivity p = openTrip("602");
		Drawable tripCostume = picture(p, R.id.iv_costume, null);
		p.findViewById(R.id.frame_first_part).performClick();
		Intent info = nextStarted(p);
		CostumeInfoActivity c = Robolectric.buildActivity(CostumeInfoActivity.class, info).setup().get();
		// Opened from the planner, the costume screen uses the R.string.my_costume header.
		assertEquals(c.getString(R.string.my_costume), text(c, R.id.tv_header_costumeinfo));
		c.findViewById(R.id.iv_header_icon).performClick();
		// Confirming the remove dialog leads on to the costume picker.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_dialog_ok).performClick();
		Intent[] picker = new Intent[1];
		// The condition takes a started intent on every check and keeps going until one targets
		// SelectCostumeActivity.
		waitFor(() -> (picker[0] = nextStarted(c)) != null
				&& picker[0].getComponent().getClassName().endsWith("SelectCostumeActivity"));
		assertEquals("3", picker[0].getStringExtra("carnival_id"));

		SelectCostumeActivity s = Robolectric.buildActivity(SelectCostumeActivity.class, picker[0]).setup().get();
		s.findViewById(R.id.tv_popular_tab_costume).performClick();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		// Cell 1 of "Popular" is used so the choice differs from the trip's current costume.
		cell(grid, 1).findViewById(R.id.iv_add_icon_common).performClick();
		String picked = shadowOf(s).getResultIntent().getStringExtra("costumeId");
		// The result travels back through two screens: the picker's reaches costume info, which
		// then finishes, and costume info's reaches the planner.
		shadowOf(c).receiveResult(picker[0], Activity.RESULT_OK, shadowOf(s).getResultIntent());
		assertTrue(c.isFinishing());
		shadowOf(p).receiveResult(info, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		picture(p, R.id.iv_costume, tripCostume);
		p.findViewById(R.id.iv_save_plan_your_trip).performClick();
		waitFor(p::isFinishing);

		p = openTrip("602");
		p.findViewById(R.id.frame_first_part).performClick();
		// The reopened trip's costume slot carries the picked id, so the replacement was saved.
		assertEquals(picked, nextStarted(p).getStringExtra("costumeId"));
	}

	@Test
	public void deleteTripAfterConfirm() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		GridView grid = openTrips(a);
		// Cell 1 is the only trip; cell 0 is Plan Trip.
		cell(grid, 1).findViewById(R.id.iv_minus_icon).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.are_you_want_remove_trip),
				((TextView) confirm.findViewById(R.id.tv_dialog_title)).getText().toString());
		confirm.findViewById(R.id.tv_remove_dialog_ok).performClick();
		// After confirming, only the Plan Trip cell is left, and the trips counter reads "0".
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals("0", text(a, R.id.tv_songsCount_myFriendProfile));
		assertEquals(1, openTrips(a).getAdapter().getCount());
	}

	@Test
	public void sponsorBannerOpensSponsorAndGuideOpensWebPage() {
		// Mode 201 with no "tripId" opens a blank plan.
		CommonUtils.saveIntPreferences(context, "common_int_variable", 201);
		PlanYourTripActivity p = Robolectric.buildActivity(PlanYourTripActivity.class).setup().get();
		// Waits until the planner has stored a sponsor url in the "url" preference.
		waitFor(() -> CommonUtils.getStringPreferences(context, "url").length() > 0);
		String url = CommonUtils.getStringPreferences(context, "url");
		p.findViewById(R.id.frame_third_part).performClick();
		assertNull(nextStarted(p));
		p.findViewById(R.id.tv_carnival_guide).performClick();
		Intent guide = nextStarted(p);
		assertEquals(Intent.ACTION_VIEW, guide.getAction());
		assertTrue(guide.getDataString().startsWith("http"));

		p = Robolectric.buildActivity(PlanYourTripActivity.class).setup().get();
		p.findViewById(R.id.frame_third_part).performClick();
		assertEquals(url, nextStarted(p).getDataString());
	}

	/* ---------- rules and error paths ---------- */

	@Test
	public void savingAPlanWithAPartMissingIsRefused() {
		CommonUtils.saveIntPreferences(context, "common_int_variable", 201);
		PlanYourTripActivity p = Robolectric.buildActivity(PlanYourTripActivity.class).setup().get();
		// Tapping costume before choosing a carnival only shows a toast.
		p.findViewById(R.id.tv_costume).performClick();
		assertEquals(p.getString(R.string.please_select_carnival), ShadowToast.getTextOfLatestToast());
		// The save checks run in a fixed order: carnival, travel dates, start not after end,
		// costume, then events. Each step below fixes the previous one and reveals the next
		// message.
		assertSaveRefused(p, "Please select carnival.");
		pickCarnival(p, 0);
		assertSaveRefused(p, "Please select travel dates.");
		// 15 February to 10 February puts the start after the end.
		pickDates(p, 2030, 1, 15, 2030, 1, 10);
		assertSaveRefused(p, "Start date can not be greater than end date.");
		pickDates(p, 2030, 1, 10, 2030, 1, 15);
		assertSaveRefused(p, "Please select costume.");
		pickCostume(p);
		assertSaveRefused(p, "Please select events.");
		assertFalse(p.isFinishing());
	}

	@Test
	public void offlineShowsConnectionAlertAndKeepsTrip() {
		MyCarnivalInfoActivity a = openMyCarnivalInfo(null);
		GridView grid = openTrips(a);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the shadow reports the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		cell(grid, 1).findViewById(R.id.iv_minus_icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_remove_dialog_ok).performClick();
		String offline = context.getString(R.string.Network_Connection_Error_Msg);
		assertEquals(offline, latestAlertMessage());
		// The delete is refused, so both cells remain.
		assertEquals(2, grid.getAdapter().getCount());

		MyCarnivalInfoActivity b = Robolectric.buildActivity(MyCarnivalInfoActivity.class).setup().get();
		assertEquals(offline, latestAlertMessage());
		// Opened offline, the screen shows the connection alert and leaves the trips tab disabled.
		assertFalse(b.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
	}

	@Test
	public void serverRefusalShowsItsMessage() {
		CommonUtils.saveIntPreferences(context, "common_int_variable", 202);
		Intent intent = new Intent(context, PlanYourTripActivity.class).putExtra("tripId", "999");
		PlanYourTripActivity p = Robolectric.buildActivity(PlanYourTripActivity.class, intent).setup().get();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Trip not found.".equals(latestAlertMessage()));
		// Clears the latest alert so the wait below can succeed only on a new dialog raised by the
		// save.
		ShadowAlertDialog.reset();
		p.findViewById(R.id.iv_save_plan_your_trip).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Trip not found.".equals(latestAlertMessage()));
		// The server message is shown and the planner stays open.
		assertFalse(p.isFinishing());

		// An unknown user makes the profile load fail with the server's message.
		signIn("99", "ghost");
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class).setup().get();
		waitFor(() -> "User not found.".equals(latestAlertMessage()));
		assertFalse(a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
	}

	/* ---------- helpers ---------- */

	private MyCarnivalInfoActivity openMyCarnivalInfo(String homeRequest) {
		// A null homeRequest is stored as a null extra.
		Intent intent = new Intent(context, MyCarnivalInfoActivity.class).putExtra("home_request", homeRequest);
		MyCarnivalInfoActivity a = Robolectric.buildActivity(MyCarnivalInfoActivity.class, intent).setup().get();
		// The trips tab is enabled only after a successful load; the offline and refusal tests
		// show it staying disabled.
		waitFor(() -> a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).isEnabled());
		assertEquals("1", text(a, R.id.tv_songsCount_myFriendProfile));
		return a;
	}

	private PlanYourTripActivity openTrip(String tripId) {
		// 202 together with a "tripId" puts the planner in edit mode.
		CommonUtils.saveIntPreferences(context, "common_int_variable", 202);
		Intent intent = new Intent(context, PlanYourTripActivity.class).putExtra("tripId", tripId);
		PlanYourTripActivity p = Robolectric.buildActivity(PlanYourTripActivity.class, intent).setup().get();
		// Only trip 602 is passed here, and its carnival is "Rio Carnival".
		waitFor(() -> "Rio Carnival".equals(text(p, R.id.tv_select_carnival)));
		return p;
	}

	/** Chooses the carnival at this row of SelectCarnivalSearchActivity. */
	private static void pickCarnival(PlanYourTripActivity p, int row) {
		p.findViewById(R.id.tv_select_carnival).performClick();
		Intent pick = nextStarted(p);
		SelectCarnivalSearchActivity s = Robolectric.buildActivity(SelectCarnivalSearchActivity.class, pick).setup().get();
		ListView list = s.findViewById(R.id.lv_select_carnival_search);
		waitFor(() -> list.getAdapter() != null);
		// The click goes through the list's item listener with a freshly built row view, using row
		// as both position and id.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		// The picker's result intent is delivered to the planner as its activity result.
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
	}

	/** Adds the first costume of the "My favourite" tab. */
	private static void pickCostume(PlanYourTripActivity p) {
		p.findViewById(R.id.tv_costume).performClick();
		Intent pick = nextStarted(p);
		SelectCostumeActivity s = Robolectric.buildActivity(SelectCostumeActivity.class, pick).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		// The add icon finishes the costume picker with its result straight away, so no save click
		// is needed.
		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
	}

	/** Chooses the first event of the "My favourite" tab and saves. */
	private static void pickEvent(PlanYourTripActivity p) {
		p.findViewById(R.id.tv_events_plan_your_trip).performClick();
		Intent pick = nextStarted(p);
		SelectEventsActivity s = Robolectric.buildActivity(SelectEventsActivity.class, pick).setup().get();
		GridView grid = loadedGrid(s, R.id.gridview_selection_common, null);
		cell(grid, 0).findViewById(R.id.iv_add_icon_common).performClick();
		// Unlike the costume picker, the events picker returns a result only after save.
		s.findViewById(R.id.iv_save_select_event).performClick();
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(s).getResultIntent());
	}

	/** Picks arriving and departing dates (month from 0) in TravelDatePickerActivity. */
	private static void pickDates(PlanYourTripActivity p, int y1, int m1, int d1, int y2, int m2, int d2) {
		p.findViewById(R.id.tv_travel_dates).performClick();
		Intent pick = nextStarted(p);
		TravelDatePickerActivity t = Robolectric.buildActivity(TravelDatePickerActivity.class, pick).setup().get();
		// Each date label opens a dialog; the newest one is the one just opened.
		t.findViewById(R.id.tv_arriving).performClick();
		setDate(ShadowDialog.getLatestDialog(), y1, m1, d1);
		t.findViewById(R.id.tv_departing).performClick();
		setDate(ShadowDialog.getLatestDialog(), y2, m2, d2);
		t.findViewById(R.id.iv_back).performClick();
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, shadowOf(t).getResultIntent());
	}

	/** Sets the date picker dialog's date and taps its Set, then lets its 500 ms delay pass. */
	private static void setDate(Dialog dialog, int year, int month, int day) {
		((DatePicker) dialog.findViewById(R.id.dp_travel)).updateDate(year, month, day);
		dialog.findViewById(R.id.tv_set).performClick();
		// 600 ms is more than the 500 ms delay, so the delayed work runs before control returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static void assertSaveRefused(PlanYourTripActivity p, String message) {
		p.findViewById(R.id.iv_save_plan_your_trip).performClick();
		// latestAlertMessage reads whichever alert came last, so each call expects the save to
		// have raised a fresh one.
		assertEquals(message, latestAlertMessage());
	}

	/** The picture that the image view shows once one other than old has loaded. */
	private static Drawable picture(Activity a, int id, Drawable old) {
		Drawable[] shown = new Drawable[1];
		// The drawable must be a BitmapDrawable holding a bitmap and must not be the old object;
		// the comparison is by identity.
		waitShown(() -> (shown[0] = ((ImageView) a.findViewById(id)).getDrawable()) instanceof BitmapDrawable
				&& ((BitmapDrawable) shown[0]).getBitmap() != null && shown[0] != old);
		return shown[0];
	}

	/** The picture shows on the screen, and within the slot that is tapped to change it. */
	private static void assertInSlot(Activity a, int pictureId, int slotId) {
		Rect picture = new Rect(), slot = new Rect();
		// getGlobalVisibleRect returns false when no part of the view is visible.
		assertTrue(a.findViewById(pictureId).getGlobalVisibleRect(picture));
		assertTrue(a.findViewById(slotId).getGlobalVisibleRect(slot));
		// contains needs the picture's whole visible rectangle inside the slot's.
		assertTrue(slot.contains(picture));
	}

	private static String latestAlertMessage() {
		// Reads the newest alert dialog. An older alert can still match, which is why
		// serverRefusalShowsItsMessage resets before waiting again.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static GridView openTrips(MyCarnivalInfoActivity a) {
		// May be null before the tab has first been opened; passing it makes the wait require a
		// new grid.
		GridView old = a.findViewById(R.id.gridview_mytrip);
		a.findViewById(R.id.llmyTripsTab_myCarnivalInfo).performClick();
		return loadedGrid(a, R.id.gridview_mytrip, old);
	}

	/** The grid with this id once it is a new one (not old) holding an adapter. */
	private static GridView loadedGrid(Activity a, int id, GridView old) {
		GridView[] grid = new GridView[1];
		// The three checks run in order: the view exists, it is a different instance from old, and
		// it has an adapter.
		waitFor(() -> (grid[0] = a.findViewById(id)) != null && grid[0] != old && grid[0].getAdapter() != null);
		return grid[0];
	}

	private static View cell(GridView grid, int position) {
		// Builds a new cell from the adapter with no view to reuse, so it does not depend on the
		// grid's own children.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static String cellText(GridView grid, int position) {
		return ((TextView) cell(grid, position).findViewById(R.id.tv_text_plus_mycarnival_info)).getText().toString();
	}

	private static void tapItem(GridView grid, int position) {
		// Calls the grid's item click listener with the cell, its position, and the position again
		// as the id.
		grid.performItemClick(cell(grid, position), position, position);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs the tasks already due on the main looper without moving its clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
