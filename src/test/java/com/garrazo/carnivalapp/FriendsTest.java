/*
 * Robolectric tests drive the real user-search, My Carnival Info connections, profile, friend-trip
 * and friends-profile screens, as the seeded demo user or as lena, against the backend the base
 * class provides. Helpers start each activity through its full lifecycle and draw rows through the
 * list's own adapter with no recycled view. They poll through the inherited waitFor until an
 * asynchronous reply fills a list or changes a row. Several tests change server state (requests
 * sent, accepted, declined or removed, trips copied) and then search again to show the server kept
 * it, so each test relies on the seeded state when it begins. Toasts and dialogs are read from
 * Robolectric's shadows, which keep the latest one shown.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.DragEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.FriendsTripGridAdapter;
import com.garrazo.carnivalapp.adapter.MyTripGridAdapter;
import com.garrazo.carnivalapp.common.datamodel.MyTripDataModel;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue 12, users, friends and profiles (jobs K1-K15): searching users, friend requests, the
 * Following / Requests lists of My Carnival Info, another user's profile with its favourites,
 * connections and trips, a friend's trip, copying it, inviting friends and FriendsProfileActivity.
 * Seed: demo (1) and maria (2) are friends, maria and kwame (3) are friends, kwame asked demo,
 * lena (4) knows nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends CarnivalTestBase {

	/**
	 * setup() drives the activity through create, start and resume, so the layout is inflated and
	 * any loading started on the way is under way before a test touches a view.
	 */
	private <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The profile screens read the "userID" and "userName" extras; profileOf("2", "maria") opens
	 * maria's profile.
	 */
	private static Intent profileOf(String userId, String name) {
		return new Intent().putExtra("userID", userId).putExtra("userName", name);
	}

	/** The row the list's own adapter draws for that position. */
	private static View row(AdapterView<?> list, int position) {
		// A null convertView makes the adapter inflate a fresh row and bind that position into it.
		// The result is detached from the list, so a later change only shows by calling row again,
		// which is why the waitFor lambdas redraw instead of holding a row.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Throws ClassCastException if the id names a view that is not a TextView, and
	 * NullPointerException if the id is absent under parent.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Whether the view and every group around it, up to parent, are visible. */
	private static boolean shown(View parent, int id) {
		// Walks up through getParent from the found view and stops at parent, which is then
		// checked on its own. A visible tv_add inside a GONE LinearLayout yields false. An id that
		// is not under parent gives a null view and a NullPointerException.
		for (View view = parent.findViewById(id); view != parent; view = (View) view.getParent()) {
			if (view.getVisibility() != View.VISIBLE) {
				return false;
			}
		}
		return parent.getVisibility() == View.VISIBLE;
	}

	private static AdapterView<?> filled(Activity activity, int id) {
		// Before the fragment attaches, the list can be missing, and its adapter stays null until
		// the reply is parsed. Both are checked before the count, and the view is looked up again
		// afterwards because the lambda's variable is local. A reply that leaves a list empty
		// never satisfies this wait.
		waitFor(() -> {
			AdapterView<?> list = (AdapterView<?>) activity.findViewById(id);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
		});
		return (AdapterView<?>) activity.findViewById(id);
	}

	private static void click(AdapterView<?> list, int position) {
		// The freshly drawn row stands in for the clicked child, and the position also serves as
		// the item id.
		list.performItemClick(row(list, position), position, position);
	}

	private static AlertDialog alert() {
		// Robolectric keeps the last AlertDialog created, even one already dismissed, or null if
		// none was shown.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String alertText() {
		return shadowOf(alert()).getMessage().toString();
	}

	/** Waits for the alert with that message (the progress dialog is an AlertDialog too). */
	private static void waitForAlert(String message) {
		// The null check runs first so alertText is never called on a missing dialog. Comparing
		// the message skips the progress dialog that comes first.
		waitFor(() -> alert() != null && message.equals(alertText()));
	}

	/** Searches from SearchUsersActivity's field with the IME search key. */
	private AdapterView<?> search(SearchUsersActivity activity, String name) {
		EditText etSearch = (EditText) activity.findViewById(R.id.et_search);
		etSearch.setText(name);
		// IME_ACTION_SEARCH runs the field's editor-action listener as the keyboard's search key
		// would.
		etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return filled(activity, R.id.lv_search_users);
	}

	/** My Carnival Info, then its Connections tab once the counters arrived. */
	private MyCarnivalInfoActivity connections() {
		MyCarnivalInfoActivity activity = start(MyCarnivalInfoActivity.class, new Intent());
		View tab = activity.findViewById(R.id.llFriendsTab_myCarnivalInfo);
		// The Connections tab is polled until enabled, so the click lands only after the screen's
		// counters have loaded.
		waitFor(tab::isEnabled);
		tab.performClick();
		return activity;
	}

	/** The Requests tab of My Carnival Info's connections, once its rows arrived. */
	private static AdapterView<?> requestsTab(MyCarnivalInfoActivity activity) {
		// Following is the default list, so the wait lets its reply settle before switching.
		// Otherwise a late Following reply could refill the shared list id after Requests is
		// chosen.
		filled(activity, R.id.lv_following_requests);
		activity.findViewById(R.id.tv_requests).performClick();
		waitFor(() -> {
			AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lv_following_requests);
			// Following rows and request rows share one list id, so the wait holds until row 0
			// shows the accept/decline pair, which only request rows are checked to carry.
			return list.getAdapter() != null && list.getCount() > 0 && shown(row(list, 0), R.id.ll_accept_decline);
		});
		return (AdapterView<?>) activity.findViewById(R.id.lv_following_requests);
	}

	@Test
	public void searchControlOpensSearchAndListsUsersWithTheirButtons() {
		signInDemo();
		MyCarnivalInfoActivity info = start(MyCarnivalInfoActivity.class, new Intent());
		View ivSearch = info.findViewById(R.id.iv_search);
		ivSearch.performClick();
		assertEquals("Press and hold to search for users.", ShadowToast.getTextOfLatestToast());
		assertTrue(ivSearch.performLongClick());
		// DragEvent has no public constructor, so ReflectionHelpers calls the hidden one and sets
		// mAction, letting the view's drag-started handling open the search screen.
		DragEvent drag = ReflectionHelpers.callConstructor(DragEvent.class);
		ReflectionHelpers.setField(drag, "mAction", DragEvent.ACTION_DRAG_STARTED);
		ivSearch.dispatchDragEvent(drag);
		assertEquals(SearchUsersActivity.class.getName(), nextStarted(info).getComponent().getClassName());

		SearchUsersActivity users = start(SearchUsersActivity.class, new Intent());
		AdapterView<?> list = search(users, "a");
		// Once results arrive, the invite-friends link is no longer shown.
		assertFalse(shown(users.getWindow().getDecorView(), R.id.tv_invite_friends));
		// The search "a" returns three users in the order kwame, lena, maria. kwame asked demo, so
		// his row offers Accept. lena knows nobody, so hers offers Add without Decline. maria is a
		// friend, so hers shows the following icon.
		assertEquals(3, list.getCount());
		View kwame = row(list, 0), lena = row(list, 1), maria = row(list, 2);
		assertEquals("kwame", text(kwame, R.id.tv_user_name));
		assertTrue(shown(kwame, R.id.tv_accept));
		assertTrue(shown(lena, R.id.tv_add));
		assertFalse(shown(lena, R.id.tv_decline));
		assertTrue(shown(maria, R.id.iv_following));
	}

	@Test
	public void searchNeedsANameAndAConnection() {
		signInDemo();
		SearchUsersActivity activity = start(SearchUsersActivity.class, new Intent());
		EditText etSearch = (EditText) activity.findViewById(R.id.et_search);
		// A name of only spaces counts as empty: the prompt toast appears and the invite panel
		// stays shown.
		etSearch.setText("  ");
		etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please enter user name.", ShadowToast.getTextOfLatestToast());
		assertTrue(shown(activity.getWindow().getDecorView(), R.id.ll_invite_friends));

		// A null active network makes the connection check fail. The adapter stays null, which
		// shows that no search reached the list.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		etSearch.setText("lena");
		etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertNull(((AdapterView<?>) activity.findViewById(R.id.lv_search_users)).getAdapter());
	}

	@Test
	public void sendFriendRequestFromSearchMarksTheRowSent() {
		signInDemo();
		SearchUsersActivity activity = start(SearchUsersActivity.class, new Intent());
		AdapterView<?> list = search(activity, "lena");
		row(list, 0).findViewById(R.id.tv_add).performClick();
		// After Add, the row's button text becomes the request_sent string once the reply arrives.
		// A second click only toasts.
		waitFor(() -> text(row(list, 0), R.id.tv_add).equals(context.getString(R.string.request_sent)));
		row(list, 0).findViewById(R.id.tv_add).performClick();
		assertEquals("Request already sent.", ShadowToast.getTextOfLatestToast());
		// the server kept it: a new search shows the same state
		assertEquals(context.getString(R.string.request_sent), text(row(search(activity, "lena"), 0), R.id.tv_add));
	}

	@Test
	public void declineAndRemoveFromSearchTurnRowsBackToAdd() {
		signInDemo();
		SearchUsersActivity activity = start(SearchUsersActivity.class, new Intent());
		AdapterView<?> list = search(activity, "a");
		// Row 0 is kwame's request, so Decline turns it back to Add. Row 2 is maria, whose
		// following icon asks for confirmation before the friendship is removed.
		row(list, 0).findViewById(R.id.tv_decline).performClick();
		waitFor(() -> shown(row(list, 0), R.id.tv_add));

		row(list, 2).findViewById(R.id.iv_following).performClick();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shown(row(list, 2), R.id.tv_add));
		AdapterView<?> again = search(activity, "a");
		// A fresh search for "a" shows both rows as Add, so the server kept the decline and the
		// removal.
		assertTrue(shown(row(again, 0), R.id.tv_add));
		assertTrue(shown(row(again, 2), R.id.tv_add));
	}

	@Test
	public void rowsReusedAfterASentRequestShowAddAgain() {
		// As lena, the search for "a" lists kwame at 0 and maria at 1, since lena is left out of
		// her own results.
		signIn("4", "lena");
		AdapterView<?> list = search(start(SearchUsersActivity.class, new Intent()), "a");
		row(list, 0).findViewById(R.id.tv_add).performClick();
		waitFor(() -> text(row(list, 0), R.id.tv_add).equals(context.getString(R.string.request_sent)));
		// kwame's row, now sent, drawn again for maria, still to be asked
		assertAdd(list.getAdapter().getView(1, row(list, 0), list));

		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		// Waiting for the favourites grid first lets the profile finish its first load before the
		// connections tab is chosen.
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llFriendsTab_myCarnivalInfo).performClick();
		AdapterView<?> connections = filled(activity, R.id.lv_following_requests);
		// maria's connections are demo at 0 and kwame at 1; lena's request to kwame shows as sent.
		// Drawing demo into kwame's sent row must reset the row to Add.
		assertEquals(context.getString(R.string.request_sent), text(row(connections, 1), R.id.tv_add));
		assertAdd(connections.getAdapter().getView(0, row(connections, 1), connections));
	}

	private static void assertAdd(View row) {
		TextView tvAdd = (TextView) row.findViewById(R.id.tv_add);
		assertEquals("Add", tvAdd.getText().toString());
		// getCompoundDrawables returns left, top, right and bottom; index 3 is the bottom
		// drawable, which must not linger from the sent state.
		assertNull(tvAdd.getCompoundDrawables()[3]);
	}

	@Test
	public void searchingAgainStartsNoNewPictureThreads() {
		signInDemo();
		SearchUsersActivity activity = start(SearchUsersActivity.class, new Intent());
		AdapterView<?> list = search(activity, "a");
		// The inherited picassoDispatchers count is read before and after a second search. Waiting
		// for a new adapter makes sure the second reply was bound before comparing.
		long threads = picassoDispatchers();
		Object first = list.getAdapter();
		search(activity, "a");
		waitFor(() -> list.getAdapter() != first);
		assertEquals(threads, picassoDispatchers());
	}

	@Test
	public void followingListsMyFriendsAndOpensTheirProfile() {
		signInDemo();
		MyCarnivalInfoActivity activity = connections();
		AdapterView<?> list = filled(activity, R.id.lv_following_requests);
		// demo has exactly one friend, maria, in the seed.
		assertEquals(1, list.getCount());
		// The list gets the screen's free height: its row is drawn whole.
		waitShown(() -> list.getChildCount() == 1);
		// The laid-out list must be at least as tall as its one child, so the row is not cut off.
		assertTrue(list.getHeight() >= list.getChildAt(0).getHeight());
		assertEquals("Maria Lopez", text(row(list, 0), R.id.tv_user_name));
		assertTrue(shown(row(list, 0), R.id.iv_following));
		click(list, 0);
		Intent intent = nextStarted(activity);
		assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
		// Clicking a Following row opens ProfileActivity with the friend's id, "2" for maria.
		assertEquals("2", intent.getStringExtra("userID"));
	}

	@Test
	public void withoutFriendsTheSearchUserPanelShows() {
		signIn("4", "lena");
		MyCarnivalInfoActivity activity = connections();
		// lena has no friends, so the search-user panel appears and the favourites frame stays
		// GONE.
		waitFor(() -> activity.findViewById(R.id.ll_search_user) != null);
		assertTrue(shown(activity.getWindow().getDecorView(), R.id.ll_search_user));
		View frame = activity.findViewById(R.id.frame_cantainer_favourite);
		assertEquals(View.GONE, frame.getVisibility());
		// the Following tab asks anyway; the empty list shows the list's own search-user panel
		activity.findViewById(R.id.tv_following).performClick();
		waitFor(() -> frame.findViewById(R.id.swipe_container) != null
				&& frame.findViewById(R.id.swipe_container).getVisibility() == View.GONE);
		// The shown check covers the frame too, so this also proves the Following tab made the
		// frame visible while its swipe list stayed GONE.
		assertTrue(shown(frame, R.id.ll_search_user));
	}

	@Test
	public void removeFriendAfterConfirmDropsTheRowAndTheCount() {
		signInDemo();
		MyCarnivalInfoActivity activity = connections();
		AdapterView<?> list = filled(activity, R.id.lv_following_requests);
		TextView tvFriendCount = (TextView) activity.findViewById(R.id.eventsCount_myFriendProfile);
		assertEquals("1", tvFriendCount.getText().toString());
		row(list, 0).findViewById(R.id.iv_following).performClick();
		// The first icon click shows the remove_friend confirmation. Choosing the negative button
		// leaves the one row in place.
		assertEquals(activity.getString(R.string.remove_friend), alertText());
		alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(1, list.getCount());

		row(list, 0).findViewById(R.id.iv_following).performClick();
		alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Choosing the positive button removes maria, and the friend counter drops from "1" to
		// "0".
		waitFor(() -> list.getCount() == 0);
		assertEquals("0", tvFriendCount.getText().toString());
	}

	@Test
	public void requestsTabListsPendingRequestsAndAcceptMakesAFriend() {
		signInDemo();
		MyCarnivalInfoActivity activity = connections();
		AdapterView<?> list = requestsTab(activity);
		assertEquals("Kwame Mensah", text(row(list, 0), R.id.tv_user_name));
		row(list, 0).findViewById(R.id.tv_accept).performClick();
		// Accepting kwame empties Requests, and Following then holds maria and kwame, two rows.
		waitFor(() -> list.getCount() == 0);

		activity.findViewById(R.id.tv_following).performClick();
		waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.lv_following_requests)).getCount() == 2);
	}

	@Test
	public void profileShowsCountsAndFavouritesThatOpenTheirPages() {
		signInDemo();
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		AdapterView<?> grid = filled(activity, R.id.gridview_costume_event_music);
		// maria's counts in the seed are 6 costumes, 2 events and 1 song. The grid opens on the
		// costume tab, holding 3 items.
		assertEquals("6", text(activity.getWindow().getDecorView(), R.id.tv_costumeCount_myFriendProfile));
		assertEquals("2", text(activity.getWindow().getDecorView(), R.id.eventsCount_myFriendProfile));
		assertEquals("1", text(activity.getWindow().getDecorView(), R.id.tv_songsCount_myFriendProfile));
		assertEquals(3, grid.getCount());
		click(grid, 0);
		assertEquals(CostumeInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity.findViewById(R.id.tv_eventsTab_favorite).performClick();
		waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);
		click((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music), 0);
		assertEquals(EventInfoActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		activity.findViewById(R.id.tv_musicTab_favorite).performClick();
		waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music)).getCount() == 1);
		click((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music), 0);
		Intent player = nextStarted(activity);
		assertEquals(Youtube_Player.class.getName(), player.getComponent().getClassName());
		// The music tab's single song opens the YouTube player with musicID "302".
		assertEquals("302", player.getStringExtra("musicID"));
	}

	@Test
	public void profileConnectionsCarryTheRequestButtons() {
		signInDemo();
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llFriendsTab_myCarnivalInfo).performClick();
		AdapterView<?> list = filled(activity, R.id.lv_following_requests);
		assertEquals(2, list.getCount());
		View demo = row(list, 0), kwame = row(list, 1);
		// Row 0 is demo himself, so it offers neither Add nor the following icon. kwame's row
		// shows accept/decline because kwame asked demo.
		assertTrue(!shown(demo, R.id.tv_add) && !shown(demo, R.id.iv_following));
		assertTrue(shown(kwame, R.id.ll_accept_decline));
		kwame.findViewById(R.id.tv_accept).performClick();
		// After Accept, kwame's row shows the following icon, and clicking it opens his profile
		// with userID "3".
		waitFor(() -> shown(row(list, 1), R.id.iv_following));
		click(list, 1);
		assertEquals("3", nextStarted(activity).getStringExtra("userID"));
	}

	@Test
	public void sendFromProfileConnectionsMarksTheRowSent() {
		signIn("4", "lena");
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llFriendsTab_myCarnivalInfo).performClick();
		AdapterView<?> list = filled(activity, R.id.lv_following_requests);
		// For lena, maria's first connection is demo, whom lena can ask.
		row(list, 0).findViewById(R.id.tv_add).performClick();
		waitFor(() -> text(row(list, 0), R.id.tv_add).equals(context.getString(R.string.request_sent)));
	}

	@Test
	public void declineInRequestsThenAcceptOnAStaleSearchShowsTheServersMessage() {
		signInDemo();
		// This search is made before the decline, so its kwame row still offers accept/decline.
		AdapterView<?> stale = search(start(SearchUsersActivity.class, new Intent()), "kwame");
		AdapterView<?> requests = requestsTab(connections());
		row(requests, 0).findViewById(R.id.tv_decline).performClick();
		waitFor(() -> requests.getCount() == 0);
		row(stale, 0).findViewById(R.id.tv_accept).performClick();
		// Accepting the declined request brings the server's message in an alert, and the stale
		// row keeps its accept/decline pair.
		waitForAlert("There is no such friend request.");
		assertTrue(shown(row(stale, 0), R.id.ll_accept_decline));
	}

	@Test
	public void profileTripsOpenTheFriendsTripWithItsTabs() {
		signInDemo();
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llmyTripsTab_myCarnivalInfo).performClick();
		AdapterView<?> grid = filled(activity, R.id.gridview_mytrip);
		// maria's first trip is the Trinidad one; opening it passes tripId "601" and maria's name
		// to MyFriendTripDetailsActivity.
		assertTrue(text(row(grid, 0), R.id.tv_text_plus_mycarnival_info).startsWith("Trinidad Carnival"));
		click(grid, 0);
		Intent intent = nextStarted(activity);
		assertEquals("601", intent.getStringExtra("tripId"));
		assertEquals("maria", intent.getStringExtra("userName"));

		MyFriendTripDetailsActivity trip = start(MyFriendTripDetailsActivity.class, intent);
		AdapterView<?> events = filled(trip, R.id.gridview_costume_event_trip_date);
		assertEquals(2, events.getCount());
		// the costume picture shows even when a garbage collection runs while it loads
		System.gc();
		ImageView costume = (ImageView) trip.findViewById(R.id.iv_costume);
		waitShown(() -> costume.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) costume.getDrawable()).getBitmap() != null);
		assertTrue(shown(trip.getWindow().getDecorView(), R.id.ll_costume_view));
		trip.findViewById(R.id.ll_costume_view).performClick();
		// The costume view opens costume "101", and the second event of the trip opens event
		// "204".
		assertEquals("101", nextStarted(trip).getStringExtra("costumeId"));
		trip.findViewById(R.id.tv_eventsTab_favorite).performClick();
		assertTrue(events.getVisibility() == View.VISIBLE);
		click(events, 1);
		assertEquals("204", nextStarted(trip).getStringExtra("eventId"));
		trip.findViewById(R.id.tv_travel_dates).performClick();
		assertTrue(shown(trip.getWindow().getDecorView(), R.id.ll_travel_dates));
		// The travel-dates tab shows a date range, so the text holds a dash.
		assertTrue(text(trip.getWindow().getDecorView(), R.id.tv_trip_date).contains("-"));
	}

	@Test
	public void tripCellsReusedForATripWithoutPictureShowNone() {
		// A bare Activity is enough to host the adapters, which are built directly with one
		// pictured trip and one trip without a thumbnail.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyTripDataModel pictured = new MyTripDataModel();
		// The thumbnail points at the test server's port, so the picture load is served by the
		// local backend.
		pictured.post_thumnbail = "http://localhost:" + server.getPort() + "/carnival/images/costumes/101.jpg";
		ArrayList<MyTripDataModel> trips = new ArrayList<>(Arrays.asList(pictured, new MyTripDataModel()));
		// Both grid adapters are checked with the same two trips through the inherited
		// assertPictureCleared.
		assertPictureCleared(new FriendsTripGridAdapter(activity, trips, null), R.id.iv_tripimage_mycarnival_info);
		assertPictureCleared(new MyTripGridAdapter(activity, trips, null, null), R.id.iv_tripimage_mycarnival_info);
	}

	@Test
	public void profileTripsKeepTheirListWhenAReloadBringsNone() {
		signInDemo();
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llmyTripsTab_myCarnivalInfo).performClick();
		AdapterView<?> grid = filled(activity, R.id.gridview_mytrip);
		// what CommonUserIDActionAsync hands on for a reply without myTripList
		((ParsingInterface) activity.getSupportFragmentManager()
				.findFragmentById(R.id.frame_cantainer_my_carnival_info)).insertData(null);
		// After the empty reload the grid still opens trip "601" and copies it, so the list was
		// kept.
		click(grid, 0);
		assertEquals("601", nextStarted(activity).getStringExtra("tripId"));
		row(grid, 0).findViewById(R.id.iv_minus_icon).performClick();
		waitForAlert("The trip has been copied to your trips.");
	}

	@Test
	public void tabFragmentsRebuiltByTheSystemKeepTheirTab() {
		signInDemo();
		// FriendsProfileActivity reads only userID here, and its outer container holds the tab
		// fragment directly.
		FriendsProfileActivity friend = start(FriendsProfileActivity.class, new Intent().putExtra("userID", "2"));
		filled(friend, R.id.gridview_costume_event_music);
		friend.findViewById(R.id.llEventsTab_myFriendsProfile).performClick();
		waitFor(() -> ((AdapterView<?>) friend.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);
		// The inherited rebuild recreates the fragment in that container, and the Events tab's two
		// items must come back.
		rebuild(friend.getSupportFragmentManager(), R.id.frameContainer_myFriendsProfile);
		waitFor(() -> ((AdapterView<?>) friend.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);

		ProfileActivity profile = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(profile, R.id.gridview_costume_event_music);
		profile.findViewById(R.id.tv_eventsTab_favorite).performClick();
		waitFor(() -> ((AdapterView<?>) profile.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);
		// In ProfileActivity the favourites sit in a child fragment manager of the outer fragment,
		// so that manager is rebuilt.
		rebuild(profile.getSupportFragmentManager().findFragmentById(R.id.frame_cantainer_my_carnival_info)
				.getChildFragmentManager(), R.id.frame_cantainer_favourite);
		waitFor(() -> ((AdapterView<?>) profile.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);

		MyCarnivalInfoActivity mine = connections();
		requestsTab(mine);
		rebuild(mine.getSupportFragmentManager().findFragmentById(R.id.frame_cantainer_my_carnival_info)
				.getChildFragmentManager(), R.id.frame_cantainer_favourite);
		// After the rebuild the Requests tab, not Following, is still selected, so kwame's request
		// is listed.
		AdapterView<?> requests = filled(mine, R.id.lv_following_requests);
		assertEquals("Kwame Mensah", text(row(requests, 0), R.id.tv_user_name));
	}

	@Test
	public void copyFriendsTripAddsItToMyTrips() {
		signInDemo();
		ProfileActivity activity = start(ProfileActivity.class, profileOf("2", "maria"));
		filled(activity, R.id.gridview_costume_event_music);
		activity.findViewById(R.id.llmyTripsTab_myCarnivalInfo).performClick();
		AdapterView<?> grid = filled(activity, R.id.gridview_mytrip);
		row(grid, 0).findViewById(R.id.iv_minus_icon).performClick();
		// The minus icon on maria's trip copies it, and the server's confirmation arrives as an
		// alert.
		waitForAlert("The trip has been copied to your trips.");

		MyCarnivalInfoActivity mine = start(MyCarnivalInfoActivity.class, new Intent());
		View tab = mine.findViewById(R.id.llmyTripsTab_myCarnivalInfo);
		waitFor(tab::isEnabled);
		tab.performClick();
		AdapterView<?> myGrid = filled(mine, R.id.gridview_mytrip);
		// the Plan Trip tile, my Rio trip and the copy
		assertEquals(3, myGrid.getCount());
		assertTrue(text(row(myGrid, 2), R.id.tv_text_plus_mycarnival_info).startsWith("Trinidad Carnival"));
	}

	@Test
	public void inviteFriendsPinsTheAppsPictureLinkAndText() {
		signInDemo();
		SearchUsersActivity activity = start(SearchUsersActivity.class, new Intent());
		activity.findViewById(R.id.tv_invite_friends).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.tv_pintrest_costume_info).performClick();
		// The Pinterest option in the invite dialog starts an activity whose data URI carries
		// media, url and description query parameters.
		Uri pin = nextStarted(activity).getData();
		assertEquals("http://festival-app.example/wp-content/uploads/2015/01/icon_1024.png", pin.getQueryParameter("media"));
		assertEquals("http://festival-app.example/mobile", pin.getQueryParameter("url"));
		assertTrue(pin.getQueryParameter("description").startsWith("I am using the Carnival Info App"));
	}

	@Test
	public void friendsProfileShowsTheUserAndTheirFavouriteTabs() {
		signInDemo();
		FriendsProfileActivity activity = start(FriendsProfileActivity.class, new Intent().putExtra("userID", "2"));
		AdapterView<?> grid = filled(activity, R.id.gridview_costume_event_music);
		assertEquals(3, grid.getCount());
		View root = activity.getWindow().getDecorView();
		assertEquals("maria", text(root, R.id.tv_userName_myFriendProfile));
		// The header shows maria's name and her 2 events. The events and song tabs then switch the
		// grid to 2 and 1 items.
		assertEquals("2", text(root, R.id.tv_eventsCount_myFriendProfile));
		activity.findViewById(R.id.llEventsTab_myFriendsProfile).performClick();
		waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music)).getCount() == 2);
		activity.findViewById(R.id.llSongPicksTab_myFriendsProfile).performClick();
		waitFor(() -> ((AdapterView<?>) activity.findViewById(R.id.gridview_costume_event_music)).getCount() == 1);
		activity.findViewById(R.id.tv_selectCarnival_MyFriendsProfile).performClick();
		// Choosing a carnival on this screen only toasts.
		assertEquals("Work in progress.", ShadowToast.getTextOfLatestToast());
	}
}
