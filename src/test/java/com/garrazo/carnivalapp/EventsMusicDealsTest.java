/*
 * Drives the events, music, player and deals screens under Robolectric and checks what they show,
 * which activity each tap starts, and what the backend holds afterwards. Every test starts from
 * the demo sign-in. It then builds a HomeActivity, EventInfoActivity, DealsInfoActivity or
 * Youtube_Player, and uses the small helpers here to wait for lists to fill and to read texts,
 * drawable ids and the latest alert. Backend state is checked by polling fresh WebServicesMethods
 * queries inside waitFor. Shared state is set before an activity is built: CarnivalApplication
 * fields, the connectivity shadow and a system property, so that the activity's startup sees it.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.CostumeAdapter;
import com.garrazo.carnivalapp.adapter.CostumeChatAdapter;
import com.garrazo.carnivalapp.adapter.CostumeEventMusicGridAdpater;
import com.garrazo.carnivalapp.adapter.DealsAdapter;
import com.garrazo.carnivalapp.adapter.EventsAdpater;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.EventInfoResponse;
import com.garrazo.carnivalapp.http.client.parser.HttpClient;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Events (D), music and the player (E, P) and deals (F): the home tabs, EventInfoActivity,
 * Youtube_Player and DealsInfoActivity against the backend replacement, as user 1 (demo).
 */
@RunWith(RobolectricTestRunner.class)
public class EventsMusicDealsTest extends CarnivalTestBase {

	/**
	 * Runs before each test, so every activity a test builds afterwards finds the signed-in user
	 * and both preferences already stored.
	 */
	@Before
	public void signInWithoutCoachMarks() {
		signInDemo();
		CommonUtils.saveIntPreferences(context, "home", 1);
		CommonUtils.saveIntPreferences(context, "costume", 1);
	}

	/** Home with the given drawer tab (or home section) tapped once the home screen is up. */
	private HomeActivity home(int tab) {
		// setup() takes the activity through create, start and resume. The tab view may not exist
		// at once, so the click waits for it. The content the tab loads is not waited for here;
		// callers use row() for that.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> home.findViewById(tab) != null);
		home.findViewById(tab).performClick();
		return home;
	}

	/** The list's row once the list holds count rows and has laid out the row. */
	private static View row(Activity activity, int listId, int count, int position) {
		// Waiting for an exact count keeps a test that expects the first page of 10 from passing
		// after a second page is added. Requiring more children than position means the row is
		// laid out, so getChildAt below cannot return null.
		waitShown(() -> {
			AbsListView list = (AbsListView) activity.findViewById(listId);
			return list != null && list.getCount() == count && list.getChildCount() > position;
		});
		// getChildAt counts only laid-out children, so the index equals the adapter position only
		// while the list sits at its top, as it does right after loading.
		return ((AbsListView) activity.findViewById(listId)).getChildAt(position);
	}

	/** The row that the list's adapter draws now for this position. */
	private static View drawn(AbsListView list, int position) {
		// Passing a null convertView makes the adapter inflate and bind a fresh row, so the result
		// shows the adapter's current data even if the on-screen child has not been rebound yet.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int image(View parent, int id) {
		// The shadow records the resource a drawable was loaded from, so the result can be
		// compared with R.drawable ids such as heart_plus_icon.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null while no alert has been shown, so waitFor can poll this before the alert
		// appears.
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	private EventInfoActivity event(String id) {
		// The url extra is built from the id, so each event page gets its own image path.
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", id)
				.putExtra("url", "http://localhost/carnival/images/events/" + id + ".jpg");
		EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
		// The date/time view appearing is the signal that the page has been laid out.
		waitFor(() -> activity.findViewById(R.id.tv_date_time_event_info) != null);
		return activity;
	}

	private DealsInfoActivity deal(String id) {
		Intent intent = new Intent(context, DealsInfoActivity.class).putExtra("dealsId", id)
				.putExtra("url", "http://localhost/carnival/images/deals/" + id + ".jpg");
		DealsInfoActivity activity = Robolectric.buildActivity(DealsInfoActivity.class, intent).setup().get();
		// Returns only once the like tab reports enabled, not merely once the view exists.
		waitFor(() -> activity.findViewById(R.id.linear_deals_liketab).isEnabled());
		return activity;
	}

	private void goOffline() {
		// With no active network info the app sees no connection. Tests call this before building
		// the activity so that its startup sees the offline state.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	// ---------- D. events ----------

	@Test
	public void browseEventsPagesOnAndOpensTheTappedEvent() {
		HomeActivity home = home(R.id.tv_events);
		// The first page holds 10 cells, and with results present the "no result" view stays gone.
		View first = row(home, R.id.gv_events, 10, 0);
		assertEquals(View.GONE, home.findViewById(R.id.tv_no_result_found).getVisibility());
		first.performClick();
		Intent next = nextStarted(home);
		assertEquals(EventInfoActivity.class.getName(), next.getComponent().getClassName());
		// Events come by day: the earliest (ten days back) is "Champions Parade", 212.
		assertEquals("212", next.getStringExtra("eventId"));
		GridView grid = (GridView) home.findViewById(R.id.gv_events);
		// Selecting the last of the 10 cells scrolls the grid to its end. This loads the next
		// page, so the count grows from 10 to 15.
		grid.setSelection(9);
		waitShown(() -> grid.getCount() == 15);
	}

	@Test
	public void newEventsShowOnlyTheLastWeeksEvents() {
		// This home section lists only recent events, and the backend replacement has two of them.
		HomeActivity home = home(R.id.linear_parent_event_home);
		row(home, R.id.gv_events, 2, 1);
	}

	@Test
	public void searchResultsReplaceTheEventGrid() {
		CarnivalApplication application = (CarnivalApplication) context.getApplicationContext();
		CommonDataModel found = new CommonDataModel();
		found.ID = "205";
		found.post_date = "13 Jan 2025";
		// The search result must be in the application before the home screen is built, so the
		// grid shows this single item instead of fetching pages.
		application.setEventList(new ArrayList<>(List.of(found)));
		application.setSearchCarnicalData(true);
		HomeActivity home = home(R.id.tv_events);
		View only = row(home, R.id.gv_events, 1, 0);
		// The cell's month text comes from post_date: its month name, "Jan".
		assertEquals("Jan", text(only, R.id.tv_month));
		only.performClick();
		assertEquals("205", nextStarted(home).getStringExtra("eventId"));
		// chosen as a grid item (keyboard or accessibility), not through the cell's own listener
		GridView grid = (GridView) only.getParent();
		grid.performItemClick(only, 0, 0);
		assertEquals("205", nextStarted(home).getStringExtra("eventId"));
	}

	@Test
	public void eventAndDealListsMadeAgainStartFromTheFirstPage() {
		HomeActivity home = home(R.id.tv_events);
		GridView grid = (GridView) row(home, R.id.gv_events, 10, 0).getParent();
		grid.setSelection(9);
		waitShown(() -> grid.getCount() == 15);
		// After the fragment is rebuilt the grid must show 10 again, not 15. This shows that the
		// page counter restarts at the first page instead of going on from the second.
		remakeView(home.getSupportFragmentManager(), R.id.frame_container);
		row(home, R.id.gv_events, 10, 0);

		home.findViewById(R.id.tv_deals).performClick();
		AbsListView deals = (AbsListView) row(home, R.id.lv_deals, 10, 0).getParent();
		deals.setSelection(9);
		// Deals page the same way, but the second page adds only 2: 10 + 2 = 12.
		waitShown(() -> deals.getCount() == 12);
		remakeView(home.getSupportFragmentManager(), R.id.frame_container);
		row(home, R.id.lv_deals, 10, 0);
	}

	@Test
	public void eventPageShowsTitlePagerHeartAndInfo() {
		EventInfoActivity activity = event("202");
		assertEquals("Notting Hill Parade", text(activity, R.id.tv_title_event_info));
		// The thumbnail and the two gallery images.
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.event_pager)).getAdapter().getCount());
		// An event the user has not favourited yet shows the plus heart; the heart test below
		// flips it to the minus heart.
		assertEquals(R.drawable.heart_plus_icon, image(activity.getWindow().getDecorView(), R.id.iv_header_icon_event));
		// The time follows the date after a line break.
		assertTrue(text(activity, R.id.tv_date_time_event_info).endsWith("\n10:00 AM"));
		assertEquals("Notting Hill Parade: music, costumes and food all day long.",
				text(activity, R.id.tv_description_event_info));
		// trim() drops any spacing around the link word before comparing.
		assertEquals("link", text(activity, R.id.tv_post_url).trim());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void photosTabShowsTheGalleryAndOpensAnImage() {
		EventInfoActivity activity = event("202");
		activity.findViewById(R.id.tv_photos_tab_event).performClick();
		// Waits for both gallery cells. Tapping the second one must pass its position, 1, to
		// GalleryActivity.
		row(activity, R.id.gv_gallery_grid, 2, 1);
		GridView grid = (GridView) activity.findViewById(R.id.gv_gallery_grid);
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Intent next = nextStarted(activity);
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void heartFavouritesTheEvent() {
		EventInfoActivity activity = event("202");
		activity.findViewById(R.id.iv_header_icon_event).performClick();
		// The icon swaps at once, before the backend answers; the waitFor then polls a fresh query
		// until the server reports isFavorite "1".
		assertEquals(R.drawable.heart_minus_icon, image(activity.getWindow().getDecorView(), R.id.iv_header_icon_event));
		waitFor(() -> "1".equals(new WebServicesMethods().eventInfo("202", activity).eventDetails.isFavorite));
	}

	@Test
	public void reloadAfterTheHeartShowsTheServersFavourite() {
		EventInfoActivity activity = event("202");
		activity.findViewById(R.id.iv_header_icon_event).performClick();
		waitFor(() -> "1".equals(new WebServicesMethods().eventInfo("202", activity).eventDetails.isFavorite));
		// Lets the activity's own favourite request finish, so that its reply cannot arrive after
		// the direct backend call below and overwrite the result.
		waitForTasks();
		// Toggles the favourite on the backend without going through the page. customNotify then
		// reloads, and the icon returns to plus only if the page takes the server's value rather
		// than keeping its local one.
		new WebServicesMethods().commonFavouriteAndLIke("setFavorite", "event", "202", activity);
		activity.customNotify();
		waitFor(() -> image(activity.getWindow().getDecorView(), R.id.iv_header_icon_event) == R.drawable.heart_plus_icon);
	}

	@Test
	public void eventWithoutGalleryShowsTheThumbnailAlone() {
		// Offline, the page fetches nothing, and insertData is fed a reply holding only a title
		// and thumbnail. The pager then holds 1 page, against 3 when two gallery images are
		// present.
		goOffline();
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", "202");
		EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
		EventInfoResponse reply = new EventInfoResponse();
		reply.post_title = "Notting Hill Parade";
		reply.post_thumnbail = "http://localhost/carnival/images/events/202.jpg";
		activity.insertData(reply);
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.event_pager)).getAdapter().getCount());
	}

	/** Opening the deal and event pages again, or building the list adapters, starts no Picasso of their own. */
	@Test
	public void pagesAndAdaptersShareOnePicasso() {
		deal("401");
		event("202");
		// The first deal and event pages create the shared instance. Only after that is the
		// dispatcher count taken, so the second openings and the five adapter constructors must
		// leave it unchanged.
		long dispatchers = picassoDispatchers();
		deal("401");
		event("202");
		ArrayList<CommonDataModel> items = new ArrayList<>();
		new EventsAdpater(items, context);
		new DealsAdapter(items, context);
		new CostumeAdapter(items, context);
		new CostumeChatAdapter(items, context);
		new CostumeEventMusicGridAdpater(context, items, 1);
		assertEquals(dispatchers, picassoDispatchers());
	}

	@Test
	public void linkOpensTheEventsWebPage() {
		EventInfoActivity activity = event("202");
		TextView link = (TextView) activity.findViewById(R.id.tv_post_url);
		((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class)[0].onClick(link);
		Intent next = nextStarted(activity);
		assertEquals(Intent.ACTION_VIEW, next.getAction());
		assertEquals("http://localhost/carnival/events/202", next.getDataString());
	}

	@Test
	public void shareOpensTheShareDialog() {
		EventInfoActivity activity = event("202");
		activity.findViewById(R.id.iv_share_event_info).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog shown is the share dialog, recognised by its Facebook option view.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_facebook_costume_info) != null);
	}

	@Test
	public void unknownEventShowsTheServersMessage() {
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", "999");
		Robolectric.buildActivity(EventInfoActivity.class, intent).setup();
		// Id 999 is unknown to the backend. The alert text must be the server's own message, which
		// arrives after the request, hence the wait.
		waitFor(() -> "Event not found.".equals(alertMessage()));
	}

	@Test
	public void offlineEventPageShowsTheConnectionAlert() {
		goOffline();
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", "202");
		EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
		// The alert is checked with no wait, because offline the page reports the connection error
		// without making a request. The info tab stays disabled since nothing loaded.
		assertEquals(context.getString(R.string.Network_Connection_Error_Msg), alertMessage());
		assertTrue(!activity.findViewById(R.id.tv_info_tab_event).isEnabled());
	}

	// ---------- E. music and P. the player ----------

	@Test
	public void browseMusicShowsViewsLikesAndHearts() {
		HomeActivity home = home(R.id.tv_music);
		View first = row(home, R.id.lv_music, 10, 0);
		assertEquals("Carnival Fire", text(first, R.id.tv_track_name));
		assertEquals("3 views", text(first, R.id.tv_no_of_views));
		assertEquals("2 Like", text(first, R.id.tv_no_of_like));
		// The first track is already a favourite, so it shows the minus heart; the unfavourite
		// tests flip it to plus.
		assertEquals(R.drawable.heart_minus_blue, image(first, R.id.iv_favourite_music));
	}

	@Test
	public void newMusicShowsTheLastWeeksTracks() {
		HomeActivity home = home(R.id.linear_music_button_home);
		// Recent music lists the last week's 3 tracks.
		row(home, R.id.lv_music, 3, 0);
	}

	@Test
	public void playCountsTheViewAndOpensThePlayer() {
		HomeActivity home = home(R.id.tv_music);
		// Play opens the player with the track's id and URL. The player is then built from that
		// same intent to check that it reads the artist from the extras.
		row(home, R.id.lv_music, 10, 0).findViewById(R.id.iv_play).performClick();
		Intent player = nextStarted(home);
		assertEquals(Youtube_Player.class.getName(), player.getComponent().getClassName());
		assertEquals("301", player.getStringExtra("musicID"));
		assertEquals("https://www.youtube.com/watch?v=carnival301", player.getStringExtra("youTubeURL"));
		Activity opened = Robolectric.buildActivity(Youtube_Player.class, player).setup().get();
		assertEquals("Machel Montano", text(opened, R.id.tv_artist_name_player));
		// The play tap also counts a view: the backend's count goes from the 3 shown in the list
		// to 4.
		waitFor(() -> "4".equals(new WebServicesMethods().commonActionTypeUserid("getLisOfMusic", "music", 1, "10", "1", home)
				.musicList.get(0).musicTotalView));
		// Unfavourited in the player: the row takes the new value on return.
		opened.findViewById(R.id.iv_favourite_player).performClick();
		// Delivering RESULT_OK to home stands in for returning from the player. The first row must
		// then redraw with the plus heart.
		shadowOf(home).receiveResult(player, Activity.RESULT_OK, null);
		waitShown(() -> image(((AbsListView) home.findViewById(R.id.lv_music)).getChildAt(0), R.id.iv_favourite_music) == R.drawable.heart_plus_blue);
	}

	@Test
	public void likeUpdatesTheTracksCount() {
		HomeActivity home = home(R.id.tv_music);
		row(home, R.id.lv_music, 10, 0).findViewById(R.id.tv_no_of_like).performClick();
		// Tapping the like count on a track showing 2 likes must redraw it as "3 Like".
		waitShown(() -> text(((AbsListView) home.findViewById(R.id.lv_music)).getChildAt(0), R.id.tv_no_of_like).equals("3 Like"));
	}

	@Test
	public void heartAfterALikeLeavesTheLikedTrackAlone() {
		HomeActivity home = home(R.id.tv_music);
		AbsListView list = (AbsListView) row(home, R.id.lv_music, 10, 0).getParent();
		// drawn() is used throughout so each check sees the adapter's current data rather than a
		// stale on-screen child.
		drawn(list, 0).findViewById(R.id.tv_no_of_like).performClick();
		waitFor(() -> "3 Like".equals(text(drawn(list, 0), R.id.tv_no_of_like)));
		// The heart icon and isFavorite of the second track are captured before its tap, so the
		// change can be detected whichever way it toggles.
		int heart = image(drawn(list, 1), R.id.iv_favourite_music);
		String favourite = ((CommonDataModel) list.getAdapter().getItem(1)).isFavorite;
		drawn(list, 1).findViewById(R.id.iv_favourite_music).performClick();
		// Once the backend has the heart, its task is running or done; then its reply is delivered.
		waitFor(() -> !favourite.equals(new WebServicesMethods().commonActionTypeUserid("getLisOfMusic", "music", 1, "10", "1", home)
				.musicList.get(1).isFavorite));
		waitForTasks();
		// The second track's heart must change, while the first keeps its 3 likes. So the
		// favourite reply did not overwrite the list with older data.
		assertNotEquals(heart, image(drawn(list, 1), R.id.iv_favourite_music));
		assertEquals("3 Like", text(drawn(list, 0), R.id.tv_no_of_like));
		drawn(list, 0).findViewById(R.id.iv_play).performClick();
		// The play intent carries the updated count, "3", not the 2 first loaded.
		assertEquals("3", nextStarted(home).getStringExtra("LIKECOUNT"));
	}

	@Test
	public void heartUnfavouritesTheTrackAndPagingGoesOn() {
		HomeActivity home = home(R.id.tv_music);
		row(home, R.id.lv_music, 10, 0).findViewById(R.id.iv_favourite_music).performClick();
		AbsListView list = (AbsListView) home.findViewById(R.id.lv_music);
		waitFor(() -> "0".equals(new WebServicesMethods().commonActionTypeUserid("getLisOfMusic", "music", 1, "10", "1", home)
				.musicList.get(0).isFavorite));
		waitShown(() -> image(list.getChildAt(0), R.id.iv_favourite_music) == R.drawable.heart_plus_blue);
		// The reply must not count as a page: the next page still brings the last 3 tracks.
		list.setSelection(9);
		// The extra reply added no page, so scrolling to the end still grows the list from 10 to
		// 13.
		waitShown(() -> list.getCount() == 13);
	}

	@Test
	public void playerShowsTheTrackPlaysAndReportsTheHeart() {
		// These extras are the ones the music list passes when it starts the player.
		Intent intent = new Intent(context, Youtube_Player.class).putExtra("Title", "Carnival Fire")
				.putExtra("actionName", "Machel Montano").putExtra("LIKECOUNT", "2").putExtra("isFavorite", "1")
				.putExtra("musicID", "301").putExtra("youTubeURL", "https://www.youtube.com/watch?v=carnival301");
		Youtube_Player player = Robolectric.buildActivity(Youtube_Player.class, intent).setup().get();
		assertEquals("Carnival Fire", text(player, R.id.tv_title_player));
		assertEquals("2 Like", text(player, R.id.tv_like_count_player));
		player.findViewById(R.id.btn_play_player).performClick();
		// Play hands the YouTube address on as the data of a new intent.
		assertEquals("https://www.youtube.com/watch?v=carnival301", nextStarted(player).getDataString());
		Intent[] heard = new Intent[1];
		// Registered before the heart tap so the broadcast is caught. The one-slot array lets the
		// anonymous receiver store the intent it gets.
		LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				heard[0] = i;
			}
		}, new IntentFilter("favAction"));
		// The track arrives as a favourite ("1"), so this tap unfavourites it. The icon, the
		// application's stored result and value, the broadcast and the backend must all then show
		// "0".
		player.findViewById(R.id.iv_favourite_player).performClick();
		assertEquals(R.drawable.heart_plus_icon, image(player.getWindow().getDecorView(), R.id.iv_favourite_player));
		CarnivalApplication application = (CarnivalApplication) player.getApplication();
		assertEquals(Activity.RESULT_OK, application.getAcitivytResult());
		assertEquals("0", application.getFavorateValue());
		waitFor(() -> heard[0] != null);
		assertEquals("0", heard[0].getStringExtra("isFavorite"));
		waitFor(() -> "0".equals(new WebServicesMethods().commonActionTypeUserid("getLisOfMusic", "music", 1, "10", "1", player)
				.musicList.get(0).isFavorite));
	}


	// ---------- F. deals ----------

	@Test
	public void browseDealsAndOpenOne() {
		HomeActivity home = home(R.id.tv_deals);
		View first = row(home, R.id.lv_deals, 10, 0);
		// The deal's title is shown in the row's date view.
		assertEquals("20% off Trinidad costumes", text(first, R.id.tv_date_Deals));
		first.findViewById(R.id.iv_deals).performClick();
		Intent next = nextStarted(home);
		assertEquals(DealsInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("401", next.getStringExtra("dealsId"));
	}

	@Test
	public void dealPageShowsTheDeal() {
		DealsInfoActivity activity = deal("401");
		assertEquals("20% off Trinidad costumes", text(activity, R.id.tv_articleTitle_dealsInfo));
		// Deal 401 shows 2 likes and a two-image grid.
		assertEquals("2", text(activity, R.id.tv_likecount_deal_info));
		assertTrue(text(activity, R.id.tv_dealsInfo_details).startsWith("20% off Trinidad costumes. Limited offer"));
		assertEquals(2, ((GridView) activity.findViewById(R.id.gv_dealsInfo)).getAdapter().getCount());
	}

	@Test
	public void likeTabLikesTheDeal() {
		DealsInfoActivity activity = deal("402");
		activity.findViewById(R.id.linear_deals_liketab).performClick();
		// After the tap, waits until the deal's like count reads 2.
		waitFor(() -> text(activity, R.id.tv_likecount_deal_info).equals("2"));
	}

	@Test
	public void buyOpensTheBuyLink() {
		DealsInfoActivity activity = deal("401");
		activity.findViewById(R.id.tv_buyThis_dealsInfo).performClick();
		// Buy opens the deal's shop address.
		assertEquals("http://localhost/carnival/shop/401", nextStarted(activity).getDataString());
	}

	@Test
	public void offlineDealPageAlertsAndBuyOnlyToasts() {
		goOffline();
		Intent intent = new Intent(context, DealsInfoActivity.class).putExtra("dealsId", "401");
		DealsInfoActivity activity = Robolectric.buildActivity(DealsInfoActivity.class, intent).setup().get();
		assertEquals(context.getString(R.string.Network_Connection_Error_Msg), alertMessage());
		// Offline, no deal data loaded, so Buy only shows the wait toast and starts nothing.
		activity.findViewById(R.id.tv_buyThis_dealsInfo).performClick();
		assertEquals("Loading, please wait.", ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted(activity));
	}

	@Test
	public void biggerTextStopsAtItsCap() {
		DealsInfoActivity activity = deal("401");
		// Six taps on the text size button: the title stops at 35 and the date at 32 instead of
		// growing on every tap.
		for (int i = 0; i < 6; i++) {
			activity.findViewById(R.id.tv_textSize_dealsInfo).performClick();
		}
		assertEquals(35f, ((TextView) activity.findViewById(R.id.tv_articleTitle_dealsInfo)).getTextSize(), 0);
		assertEquals(32f, ((TextView) activity.findViewById(R.id.tv_dateTime_dealsInfo)).getTextSize(), 0);
	}

	@Test
	public void dealImageOpensTheGallery() {
		DealsInfoActivity activity = deal("401");
		GridView grid = (GridView) row(activity, R.id.gv_dealsInfo, 2, 0).getParent();
		// Tapping the first deal image passes the whole two-image list to GalleryActivity. The
		// gallery is then built from that intent to check that it starts with it.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = nextStarted(activity);
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) next.getSerializableExtra("image_list")).size());
		Robolectric.buildActivity(GalleryActivity.class, next).setup();
	}

	@Test
	public void shareOpensTheDealShareDialog() {
		DealsInfoActivity activity = deal("401");
		activity.findViewById(R.id.tv_share_dealsInfo).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	/** D1, F1: an event cell or deal row without a picture shows none of the row it reuses. */
	@Test
	public void reusedEventOrDealWithoutPictureShowsNone() {
		CommonDataModel pictured = new CommonDataModel();
		// The pictured item's address uses the test server's port, so its image can load before
		// the row is reused for the item with no picture.
		pictured.post_thumnbail = "http://localhost:" + server.getPort() + "/carnival/images/events/201.jpg";
		pictured.post_date = "16 Dec 2026";
		CommonDataModel none = new CommonDataModel();
		none.post_date = "17 Dec 2026";
		ArrayList<CommonDataModel> items = new ArrayList<>(Arrays.asList(pictured, none));
		assertPictureCleared(new EventsAdpater(items, context), R.id.iv_events);
		assertPictureCleared(new DealsAdapter(items, context), R.id.iv_deals);
	}

	@Test
	public void deadServerShowsTheNotRespondingAlert() {
		// Port 1 has no server listening, so the deal request fails, and the "server not
		// responding" alert must appear rather than the connection alert.
		System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://localhost:1/");
		Intent intent = new Intent(context, DealsInfoActivity.class).putExtra("dealsId", "401");
		Robolectric.buildActivity(DealsInfoActivity.class, intent).setup();
		waitFor(() -> context.getString(R.string.serverIsNotResponding).equals(alertMessage()));
	}
}
