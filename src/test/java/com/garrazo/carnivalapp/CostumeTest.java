/*
 * Drives the costume screens against the per-test backend that CarnivalTestBase starts, with the
 * seed user demo signed in and both coach-mark flags marked as seen. Each test builds a screen
 * with Robolectric, clicks its views, and polls with waitFor until the app's async tasks have
 * filled lists or shown alerts. Some tests then send their own request through HttpClient to
 * confirm that the server's state changed. Expected counts and texts, such as 10 rows on the first
 * page, 14 after paging, 3 gallery images and 2 comments, come from the backend's seed data.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.CostumeAdapter;
import com.garrazo.carnivalapp.adapter.CostumeChatAdapter;
import com.garrazo.carnivalapp.adapter.CostumeEventMusicGridAdpater;
import com.garrazo.carnivalapp.adapter.CostumeInfoChatAdapter;
import com.garrazo.carnivalapp.common.datamodel.CommentDataModel;
import com.garrazo.carnivalapp.async.CommentLIkeAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeFragment;
import com.garrazo.carnivalapp.http.client.parser.HttpClient;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Costumes (jobs C1-C12) and the full-screen gallery (I1-I2): the costume list, the costume page
 * with its menu, gallery, chat and share tabs, comments, likes and replies.
 */
@RunWith(RobolectricTestRunner.class)
public class CostumeTest extends CarnivalTestBase {

	@Before
	public void signInWithoutCoachMarks() {
		// JUnit runs the superclass @Before first, so the backend and context are already set up
		// here.
		signInDemo();
		// A value of 1 under home and costume keeps those screens from starting
		// CoachMarksActivity, so nextStarted returns the activity the test expects; the badge test
		// sets costume back to 0 to see the coach marks.
		CommonUtils.saveIntPreferences(context, "home", 1);
		CommonUtils.saveIntPreferences(context, "costume", 1);
	}

	/* ---------- helpers ---------- */

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lays the list out so its rows exist and its scroll listener runs. */
	private static AbsListView laidOut(Activity a, int id) {
		// A height of 1600 px gives room to lay out rows without scrolling.
		return laidOut(a, id, 1600);
	}

	private static AbsListView laidOut(Activity a, int id, int height) {
		// Measuring and laying out by hand creates the child rows, so getChildAt returns real rows
		// and the list's scroll listener sees which rows are visible.
		AbsListView list = (AbsListView) a.findViewById(id);
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, height);
		return list;
	}

	private static int rows(Activity a, int id) {
		AbsListView list = (AbsListView) a.findViewById(id);
		// Returns -1 while the list or its adapter is not there yet, so a waitFor condition stays
		// false instead of throwing while the fragment is still loading.
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	private static int iconRes(ImageView iv) {
		// Robolectric's drawable shadow records the resource id the drawable was made from, so it
		// can be compared with R.drawable ids.
		return shadowOf(iv.getDrawable()).getCreatedFromResId();
	}

	/** What the backend now answers to costumeInfo for the demo user. */
	private static JSONObject costumeInfo(String id) throws Exception {
		// The request is sent from the test thread, outside the activity, for user 1, which is the
		// signed-in demo user.
		JSONObject request = new JSONObject().put("action", "costumeInfo").put("id", id).put("user_id", "1");
		// If the server does not answer, SendHttpPost gives null and the JSONObject constructor
		// throws; the callers catch that inside waitFor and poll again.
		return new JSONObject(HttpClient.SendHttpPost(request, null)).getJSONObject("costumeInfo");
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null until an alert has been shown, so waitFor can keep polling on it.
		return alert == null ? null : shadowOf(alert).getMessage().toString();
	}

	private HomeActivity home(Intent intent) {
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	private CostumeInfoActivity costume(String id) {
		Intent intent = new Intent(context, CostumeInfoActivity.class).putExtra("costumeId", id).putExtra("url",
				"http://localhost/carnival/images/costumes/" + id + ".jpg");
		return Robolectric.buildActivity(CostumeInfoActivity.class, intent).setup().get();
	}

	private CostumeInfoActivity loadedCostume(String id) {
		final CostumeInfoActivity a = costume(id);
		// The page counts as loaded once tv_carnival can be found in its view hierarchy.
		waitFor(() -> a.findViewById(R.id.tv_carnival) != null);
		return a;
	}

	private CostumeInfoActivity chatOpen() {
		final CostumeInfoActivity a = loadedCostume("101");
		a.findViewById(R.id.linear_chat_tab).performClick();
		// Seed costume 101 has two comments, which is the same count the chat badge shows.
		waitFor(() -> rows(a, R.id.lv_costumeinfo_chat) == 2);
		return a;
	}

	/* ---------- C1-C3 costume lists ---------- */

	@Test
	public void costumeTabPagesRefreshesAndOpensARow() {
		final HomeActivity a = home(new Intent(context, HomeActivity.class));
		a.findViewById(R.id.tv_costume).performClick();
		// The first page holds 10 costumes.
		waitFor(() -> rows(a, R.id.lv_costumes) == 10);
		AbsListView list = laidOut(a, R.id.lv_costumes, 400);
		View first = list.getChildAt(0);
		assertEquals("Phoenix Rising", ((TextView) first.findViewById(R.id.tv_costume_name)).getText().toString());
		assertTrue(((TextView) first.findViewById(R.id.tv_band)).getText().toString().contains(","));

		// Selecting row 9 brings the end into view, so load-more fetches the next page: 10 plus 4
		// gives 14 rows.
		list.setSelection(9);
		laidOut(a, R.id.lv_costumes, 400);
		waitFor(() -> rows(a, R.id.lv_costumes) == 14);

		list.setSelection(0);
		laidOut(a, R.id.lv_costumes, 400);
		// onRefresh is called directly on the costume fragment, in place of a swipe gesture; the
		// list must drop back to the first page of 10.
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof CostumeFragment) {
				((CostumeFragment) f).onRefresh();
			}
		}
		waitFor(() -> rows(a, R.id.lv_costumes) == 10);

		laidOut(a, R.id.lv_costumes, 400).getChildAt(0).performClick();
		Intent next = nextStarted(a);
		assertEquals(CostumeInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("costumeId"));
		// Paging again after the refresh and the row click shows that load-more works again after
		// a refresh.
		list.setSelection(9);
		laidOut(a, R.id.lv_costumes, 400);
		waitFor(() -> rows(a, R.id.lv_costumes) == 14);
	}

	@Test
	public void costumeListMadeAgainStartsFromTheFirstPageAndKeepsSearchResults() {
		final HomeActivity a = home(new Intent(context, HomeActivity.class));
		a.findViewById(R.id.tv_costume).performClick();
		waitFor(() -> rows(a, R.id.lv_costumes) == 10);
		laidOut(a, R.id.lv_costumes, 400).setSelection(9);
		laidOut(a, R.id.lv_costumes, 400);
		waitFor(() -> rows(a, R.id.lv_costumes) == 14);
		// remakeView rebuilds the fragment's view the same way returning from the back stack does;
		// the list must reload from the first page, so it has 10 rows rather than 14.
		remakeView(a.getSupportFragmentManager(), R.id.frame_container);
		waitFor(() -> rows(a, R.id.lv_costumes) == 10);
		assertEquals("Phoenix Rising", ((CommonDataModel) laidOut(a, R.id.lv_costumes).getAdapter().getItem(0)).post_title);

		CarnivalApplication app = (CarnivalApplication) context;
		// With the search flag set, a rebuilt view must show the single search result held by the
		// application and must not replace that list with a fetch.
		app.setSearchCarnicalData(true);
		ArrayList<CommonDataModel> found = new ArrayList<>();
		found.add(new CommonDataModel());
		app.setCostumeList(found);
		HomeActivity search = home(new Intent(context, HomeActivity.class).putExtra("Search", "SearchScreen"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		remakeView(search.getSupportFragmentManager(), R.id.frame_container);
		assertEquals(1, rows(search, R.id.lv_costumes));
		assertEquals(1, app.getCostumeList().size());
	}

	@Test
	public void newCostumesTileListsOnlyRecentCostumes() {
		final HomeActivity a = home(new Intent(context, HomeActivity.class));
		waitFor(() -> a.findViewById(R.id.linear_costume_image_home) != null);
		a.findViewById(R.id.linear_costume_image_home).performClick();
		// The new-costumes tile opens a list of 3 rows: only the recent seed costumes, not the
		// full first page of 10.
		waitFor(() -> rows(a, R.id.lv_costumes) == 3);
	}

	@Test
	public void searchResultsAreShownWithoutARequest() {
		CarnivalApplication app = (CarnivalApplication) context;
		app.setSearchCarnicalData(true);
		ArrayList<CommonDataModel> found = new ArrayList<>();
		CommonDataModel row = new CommonDataModel();
		row.ID = "105";
		row.post_title = "Found costume";
		found.add(row);
		app.setCostumeList(found);
		// The backend is stopped before the screen is built, so any request would fail; a single
		// row therefore has to come from the application's search list.
		server.stop();
		HomeActivity a = home(new Intent(context, HomeActivity.class).putExtra("Search", "SearchScreen"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(1, rows(a, R.id.lv_costumes));
		assertEquals(View.GONE, a.findViewById(R.id.tv_no_result_found).getVisibility());

		// An empty search result shows the no-result text and hides the swipe container that holds
		// the list.
		app.setCostumeList(new ArrayList<CommonDataModel>());
		HomeActivity empty = home(new Intent(context, HomeActivity.class).putExtra("Search", "SearchScreen"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_no_result_found).getVisibility());
		assertEquals(View.GONE, empty.findViewById(R.id.swipe_container).getVisibility());
	}

	/* ---------- C4-C5 costume page ---------- */

	@Test
	public void costumePageShowsDetailsBadgesHeartAndMenu() {
		// With costume set to 0, opening the page starts CoachMarksActivity.
		CommonUtils.saveIntPreferences(context, "costume", 0);
		CostumeInfoActivity a = loadedCostume("101");
		assertEquals(CoachMarksActivity.class.getName(), nextStarted(a).getComponent().getClassName());
		assertEquals("Phoenix Rising section", text(a, R.id.tv_image_upper_text));
		assertEquals("3", text(a, R.id.tv_gallery_count));
		assertEquals("2", text(a, R.id.tv_chat_count));
		assertEquals(View.VISIBLE, a.findViewById(R.id.frame_chat_circle).getVisibility());
		// heart_minus is shown while the costume is a favourite; tapping it switches to heart_plus
		// and the server's isFavorite becomes 0.
		assertEquals(R.drawable.heart_minus_icon, iconRes((ImageView) a.findViewById(R.id.iv_header_icon)));
		assertEquals("Feathered headpiece, beaded bra and belt, arm and leg pieces.", text(a, R.id.tv_details));
		assertEquals("Available", text(a, R.id.tv_male));
	}

	@Test
	public void heartTogglesTheFavourite() throws Exception {
		CostumeInfoActivity a = loadedCostume("101");
		ImageView heart = (ImageView) a.findViewById(R.id.iv_header_icon);
		heart.performClick();
		// The icon changes as soon as the heart is tapped, before the server answers; the server
		// is then polled until its isFavorite reads 0.
		assertEquals(R.drawable.heart_plus_icon, iconRes(heart));
		waitFor(() -> {
			try {
				return costumeInfo("101").getString("isFavorite").equals("0");
			} catch (Exception e) {
				return false;
			}
		});
	}

	/** After the heart, the next load (back on the page) shows the favourite as the server has it. */
	@Test
	public void reloadAfterTheHeartShowsTheServersFavourite() {
		Intent intent = new Intent(context, CostumeInfoActivity.class).putExtra("costumeId", "101");
		ActivityController<CostumeInfoActivity> page = Robolectric.buildActivity(CostumeInfoActivity.class, intent).setup();
		CostumeInfoActivity a = page.get();
		waitFor(() -> a.findViewById(R.id.tv_carnival) != null);
		ImageView heart = (ImageView) a.findViewById(R.id.iv_header_icon);
		heart.performClick();
		waitFor(() -> {
			try {
				return costumeInfo("101").getString("isFavorite").equals("0");
			} catch (Exception e) {
				return false;
			}
		});
		// Waiting first lets the heart's own request finish before the test changes the favourite
		// on the server directly.
		waitForTasks();
		// The favourite is set on the server without going through the page, then pause and resume
		// run; the heart turning back to heart_minus shows that resuming reloads the state from
		// the server.
		new WebServicesMethods().commonFavouriteAndLIke("setFavorite", "costumes", "101", a);
		page.pause().resume();
		waitFor(() -> iconRes(heart) == R.drawable.heart_minus_icon);
	}

	@Test
	public void unknownCostumeShowsTheServerMessage() {
		// Costume 999 is not in the seed data, so the alert shows the server's own message.
		costume("999");
		waitFor(() -> alertMessage() != null);
		assertEquals("Costume not found.", alertMessage());
	}

	@Test
	public void offlineCostumePageAsksForAConnection() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// With no active network, the page reports the error as soon as it is set up, which is why
		// the alert is checked without waitFor.
		shadowOf(cm).setActiveNetworkInfo(null);
		costume("101");
		assertEquals(context.getString(R.string.Network_Connection_Error_Msg), alertMessage());
	}

	/* ---------- C6, I1-I2 gallery ---------- */

	@Test
	public void galleryTabShowsImagesMarksThemReadAndOpensFullScreen() throws Exception {
		final CostumeInfoActivity a = loadedCostume("101");
		a.findViewById(R.id.linear_gallery_tab).performClick();
		waitFor(() -> rows(a, R.id.gv_gallery_grid) == 3);
		// The red unread circle is hidden as soon as the gallery opens; the server's
		// total_unread_images count reaching 0 is checked separately below.
		assertEquals(View.GONE, a.findViewById(R.id.frame_red_circle).getVisibility());
		waitFor(() -> {
			try {
				return costumeInfo("101").getString("total_unread_images").equals("0");
			} catch (Exception e) {
				return false;
			}
		});
		android.widget.GridView grid = (android.widget.GridView) a.findViewById(R.id.gv_gallery_grid);
		// Clicks position 1 with no row view; the intent has to carry that same position.
		grid.performItemClick(null, 1, 1);
		Intent next = nextStarted(a);
		assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("position", -1));
	}

	@Test
	public void galleryArrowsMoveTheCounterAndShareOpensTheDialog() {
		ArrayList<GalleryImageDataModel> images = new ArrayList<>();
		for (int i = 1; i <= 3; i++) {
			GalleryImageDataModel image = new GalleryImageDataModel();
			image.pid = "101" + i;
			image.image_path = "http://localhost/carnival/images/costume/101-" + i + ".jpg";
			images.add(image);
		}
		Intent intent = new Intent(context, GalleryActivity.class).putExtra("position", 1).putExtra("image_list", images);
		GalleryActivity a = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		// The counter shows position plus one over the list size: starting at 1 gives 2/3, right
		// gives 3/3, and two lefts give 1/3.
		assertEquals("2/3", text(a, R.id.tv_show_no_of_images));
		a.findViewById(R.id.iv_right_navigator).performClick();
		assertEquals("3/3", text(a, R.id.tv_show_no_of_images));
		a.findViewById(R.id.iv_left_navigator).performClick();
		a.findViewById(R.id.iv_left_navigator).performClick();
		assertEquals("1/3", text(a, R.id.tv_show_no_of_images));

		a.findViewById(R.id.iv_gallery_share).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		assertNotNull(share.findViewById(R.id.tv_email_costume_info));
	}

	/** C1, L2: a costume row or favourites cell without a picture shows none of the row it reuses. */
	@Test
	public void reusedRowWithoutPictureShowsNone() {
		CommonDataModel pictured = new CommonDataModel();
		// The picture URL uses the backend's real port so that Picasso can load it; the second
		// item has no picture at all.
		pictured.post_thumnbail = "http://localhost:" + server.getPort() + "/carnival/images/costumes/101.jpg";
		ArrayList<CommonDataModel> items = new ArrayList<>(Arrays.asList(pictured, new CommonDataModel()));
		// All three adapters must clear a reused row's image when the new item has no picture.
		assertPictureCleared(new CostumeAdapter(items, context), R.id.iv_costume);
		assertPictureCleared(new CostumeChatAdapter(items, context), R.id.iv_costume);
		assertPictureCleared(new CostumeEventMusicGridAdpater(context, items, 1), R.id.iv_image_costume_event_music);
	}

	/* ---------- C7-C12 chat, likes, replies, share ---------- */

	@Test
	public void chatTabListsCommentsAndMarksThemRead() throws Exception {
		CostumeInfoActivity a = chatOpen();
		View row = laidOut(a, R.id.lv_costumeinfo_chat).getChildAt(0);
		assertEquals("Love the feathers on this one!", ((TextView) row.findViewById(R.id.tv_chat_text_up)).getText().toString());
		// The first seed comment shows a count of 2 likes.
		assertEquals("2 Like", ((TextView) row.findViewById(R.id.tv_no_of_like)).getText().toString());
		waitFor(() -> {
			try {
				return costumeInfo("101").getString("total_unread_comment").equals("0");
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void commentIsPostedAndEmptyCommentIsRefused() {
		final CostumeInfoActivity a = chatOpen();
		a.findViewById(R.id.iv_send_comment).performClick();
		// An empty comment is refused with an alert before anything is sent.
		assertEquals("Please enter your comment.", alertMessage());

		((EditText) a.findViewById(R.id.et_yourcomment_costume_info)).setText("Where can I buy it?");
		a.findViewById(R.id.iv_send_comment).performClick();
		// A posted comment is added as a third row after the two seed comments.
		waitFor(() -> rows(a, R.id.lv_costumeinfo_chat) == 3);
		View row = laidOut(a, R.id.lv_costumeinfo_chat).getChildAt(2);
		assertEquals("Where can I buy it?", ((TextView) row.findViewById(R.id.tv_chat_text_up)).getText().toString());
	}

	@Test
	public void likingACommentChangesItsCount() {
		final CostumeInfoActivity a = chatOpen();
		// Tapping the count on the first comment takes it from 2 likes to 1.
		laidOut(a, R.id.lv_costumeinfo_chat).getChildAt(0).findViewById(R.id.tv_no_of_like).performClick();
		waitFor(() -> {
			View row = laidOut(a, R.id.lv_costumeinfo_chat).getChildAt(0);
			return ((TextView) row.findViewById(R.id.tv_no_of_like)).getText().toString().equals("1 Like");
		});
	}

	@Test
	public void likeSentWithoutAChatScreenToTellSucceedsQuietly() throws Exception {
		CostumeInfoActivity a = loadedCostume("101");
		// The null last argument means there is no chat screen to update; the task must still
		// finish, and the server has to record the change.
		new CommentLIkeAsync(a, "setLikeCostumeComments", "costumes", "501", null).execute();
		waitForTasks();
		JSONObject request = new JSONObject().put("action", "costumeComments").put("id", "101").put("user_id", "1");
		// Comment 501 is read back as the first entry in the costume's comment list, and its
		// isLike is now 0.
		JSONObject comment = new JSONObject(HttpClient.SendHttpPost(request, null)).getJSONArray("costumeCommentList").getJSONObject(0);
		assertEquals("0", comment.getString("isLike"));
	}

	@Test
	public void replyOpensTheRepliesAndPostsOne() {
		CostumeInfoActivity a = chatOpen();
		laidOut(a, R.id.lv_costumeinfo_chat).getChildAt(1).findViewById(R.id.tv_reply).performClick();
		Intent next = nextStarted(a);
		assertEquals(ReplyActivity.class.getName(), next.getComponent().getClassName());
		// The reply extra carries the position of the tapped row, here 1.
		assertEquals(1, next.getIntExtra("reply", -1));

		final ReplyActivity r = Robolectric.buildActivity(ReplyActivity.class, next).setup().get();
		// The second seed comment has one reply.
		waitFor(() -> rows(r, R.id.lv_reply) == 1);
		View row = laidOut(r, R.id.lv_reply).getChildAt(0);
		assertEquals("Not at all, I wore it last year.", ((TextView) row.findViewById(R.id.tv_chat_text_up)).getText().toString());

		((EditText) r.findViewById(R.id.et_yourcomment_costume_info)).setText("Thanks!");
		r.findViewById(R.id.iv_send_comment).performClick();
		waitFor(() -> rows(r, R.id.lv_reply) == 2);
	}

	/** C7: a comment without author, date, text or likes shows none of the row it reuses. */
	@Test
	public void commentWithoutFieldsClearsTheReusedRow() {
		CommentDataModel full = new CommentDataModel();
		full.comment_author = "maria";
		full.comment_date = "1 Dec";
		full.comment_content = "Love the feathers";
		full.costumeCommentTotalLike = "2";
		CostumeInfoChatAdapter adapter = new CostumeInfoChatAdapter(
				new ArrayList<>(Arrays.asList(full, new CommentDataModel())), context, null);
		// Item 1 is bound into the row that item 0 filled, so any field the empty comment lacks
		// must be blanked and must not keep item 0's text.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		for (int id : new int[] { R.id.tv_chat_sender_name, R.id.tv_time_text, R.id.tv_chat_text_up, R.id.tv_no_of_like }) {
			assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
		}
	}

	@Test
	public void shareTabOpensTheShareDialog() {
		CostumeInfoActivity a = loadedCostume("101");
		a.findViewById(R.id.linear_share_tab).performClick();
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		// The share tab opens a dialog that includes a Facebook option.
		assertNotNull(share.findViewById(R.id.tv_facebook_costume_info));
	}

	@Test
	public void serverDownShowsNotResponding() {
		server.stop();
		final HomeActivity a = home(new Intent(context, HomeActivity.class));
		a.findViewById(R.id.tv_costume).performClick();
		// With the backend stopped, the costume tab's request fails and shows the not-responding
		// alert.
		waitFor(() -> context.getString(R.string.serverIsNotResponding).equals(alertMessage()));
		// A count of 0 rather than -1 shows that the adapter is set but empty.
		assertEquals(0, rows(a, R.id.lv_costumes));
	}
}
