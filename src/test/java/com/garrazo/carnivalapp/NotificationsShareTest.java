/*
 * Drives the notification list, push handling and the share dialogs under Robolectric, and checks
 * the intents the screens start, the notifications posted, the dialogs shown and the toasts
 * raised. Most tests sign in first, build an activity with setup(), wait for its asynchronous
 * load, then act through the helpers and inspect what the screen started. Push tests run
 * GcmIntentService's handler directly and read the newest notification from the shadow
 * NotificationManager. Share tests click a screen's share control, then a target inside the newest
 * dialog, and idle the main looper so posted work runs. One test serves pictures from a local HTTP
 * server whose handler a latch can hold, to prove Share returns before the picture arrives.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.common.datamodel.GalleryImageDataModel;
import com.garrazo.carnivalapp.common.datamodel.NotificationDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.youtube.Youtube_Player;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Issue 14: notifications and push (jobs M1-M5) and sharing to social networks (N1-N5, one
 * screen per target), against the backend replacement and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsShareTest extends CarnivalTestBase {

	/**
	 * Passed as the "url" extra to the info screens; the share tests compare it with the media,
	 * text ending or query parameter the target receives.
	 */
	private static final String IMAGE = "http://localhost/carnival/images/costumes/101.jpg";

	/**
	 * Runs every task queued on the main looper right away, so handler posts and dialog callbacks
	 * caused by a click have happened before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** NotificationsActivity for demo, once its list has loaded. */
	private ListView notifications(NotificationsActivity activity) {
		ListView lv = (ListView) activity.findViewById(R.id.lv_notifications);
		// The adapter is still null until the list has loaded, so this blocks on it; every caller
		// then reads rows straight from the adapter.
		waitFor(() -> lv.getAdapter() != null);
		return lv;
	}

	private static NotificationDataModel row(ListView lv, int i) {
		// Throws ClassCastException if the adapter ever holds something other than
		// NotificationDataModel rows.
		return (NotificationDataModel) lv.getAdapter().getItem(i);
	}

	/** Taps row i and returns the screen it opened. */
	private static Intent tap(NotificationsActivity activity, ListView lv, int i) {
		// getView with a null convertView inflates a fresh row, so the click listener gets a real
		// row view; position and id are both i.
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		// The returned intent may be null when the tap started nothing, which the untyped-row test
		// relies on.
		return nextStarted(activity);
	}

	/** Lets GcmIntentService handle a GCM message and returns the notification it posted. */
	private Notification push(Intent gcm) {
		// onHandleIntent is called on the test thread after create(), so the notification is
		// posted before this method reads it, with no worker thread to wait for.
		Robolectric.buildService(GcmIntentService.class, gcm).create().get().onHandleIntent(gcm);
		NotificationManager nm = (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		// Takes the last posted notification, so one posted earlier in the same test is not picked
		// up; with none posted, get(-1) throws.
		return shadowOf(nm).getAllNotifications().get(shadowOf(nm).getAllNotifications().size() - 1);
	}

	private static Intent gcm(String alertType, String id) {
		// The "message" extra becomes the notification text ("New deal" in the push test);
		// alertType and id choose the item the notification leads to.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "New deal")
				.putExtra("alertType", alertType).putExtra("id", id);
	}

	/** The dialog the share control opened, with the given target tapped. */
	private static void share(Activity activity, int controlId, int targetId) {
		activity.findViewById(controlId).performClick();
		// The share control opens a picker dialog, so the newest dialog is that picker and
		// targetId is looked up inside it.
		ShadowDialog.getLatestDialog().findViewById(targetId).performClick();
		idle();
	}

	/**
	 * Depth-first search for the first Button whose text equals text exactly; returns null when no
	 * view in the tree matches.
	 */
	private static Button button(View view, String text) {
		if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
			return (Button) view;
		}
		// The instanceof check in the condition ends the loop at once for leaf views; children are
		// searched in order and the first match wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			Button found = button(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private DealsInfoActivity deal(String url) {
		// The deal id is fixed at "401"; url may be null, which the no-picture Facebook test uses.
		Intent intent = new Intent(context, DealsInfoActivity.class).putExtra("dealsId", "401").putExtra("url", url);
		DealsInfoActivity activity = Robolectric.buildActivity(DealsInfoActivity.class, intent).setup().get();
		// A non-empty title shows the deal details have loaded; sharing before that would act on
		// an empty screen.
		waitFor(() -> ((TextView) activity.findViewById(R.id.tv_articleTitle_dealsInfo)).getText().length() > 0);
		return activity;
	}

	/** M1: the list comes from "notification"; a pull reloads it with what happened since. */
	@Test
	public void notificationsListAndPullReloads() {
		signInDemo();
		NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
		ListView lv = notifications(activity);
		// The demo account starts with six notifications, the first a friend request.
		assertEquals(6, lv.getAdapter().getCount());
		View first = lv.getAdapter().getView(0, null, lv);
		assertEquals("kwame sent you a friend request", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

		// sendFriendRequest with ids "1" and "4" adds one notification on the backend; after the
		// pull the count goes from 6 to 7 and row 0 is that new send_request row with
		// NotificationID "4".
		new WebServicesMethods().sendFriendRequest(context, "1", "4", "sendFriendRequest");
		activity.onRefresh();
		waitFor(() -> lv.getAdapter().getCount() == 7);
		assertEquals("send_request", row(lv, 0).NotificationType);
		assertEquals("4", row(lv, 0).NotificationID);
	}

	/** M2: each notification type opens its screen with its item. */
	@Test
	public void tappingANotificationOpensItsItem() {
		signInDemo();
		NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
		ListView lv = notifications(activity);
		// Every row is tapped in turn on the same activity, so each type present in the demo data
		// is checked against its screen.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			NotificationDataModel n = row(lv, i);
			Intent opened = tap(activity, lv, i);
			String screen = opened.getComponent().getClassName();
			// Each known type maps to one screen and one extra key carrying NotificationID; any
			// other type, send_request included, falls to MyCarnivalInfoActivity.
			switch (n.NotificationType) {
			case "event":
				assertEquals(EventInfoActivity.class.getName(), screen);
				assertEquals(n.NotificationID, opened.getStringExtra("eventId"));
				break;
			case "deal":
				assertEquals(DealsInfoActivity.class.getName(), screen);
				assertEquals(n.NotificationID, opened.getStringExtra("dealsId"));
				break;
			case "costumes":
				assertEquals(CostumeInfoActivity.class.getName(), screen);
				assertEquals(n.NotificationID, opened.getStringExtra("costumeId"));
				break;
			case "music":
				assertEquals(Youtube_Player.class.getName(), screen);
				assertEquals(n.NotificationID, opened.getStringExtra("musicID"));
				break;
			default:
				assertEquals(MyCarnivalInfoActivity.class.getName(), screen);
				// request_count is "" for a send_request row and "0" for every other type that
				// reaches the default branch.
				assertEquals(n.NotificationType.equals("send_request") ? "" : "0", opened.getStringExtra("request_count"));
			}
		}
	}

	/** M3: a GCM message reaches GcmIntentService, which posts a notification opening NotificationsActivity. */
	@Test
	public void pushPostsANotificationThatOpensNotifications() {
		signInDemo();
		// The package category lets the ordered broadcast reach the app's GCM receiver; idle()
		// lets it run, and it must have started GcmIntentService.
		context.sendOrderedBroadcast(gcm("deal", "402").addCategory(context.getPackageName()), null);
		idle();
		Intent started = shadowOf((Application) context).getNextStartedService();
		assertEquals(GcmIntentService.class.getName(), started.getComponent().getClassName());

		// The intent the receiver started is handed on to the service, so the notification is
		// built from the extras the receiver forwarded.
		Notification notification = push(started);
		assertEquals("New deal", notification.extras.getString(Notification.EXTRA_TEXT));
		// getSavedIntent unwraps the PendingIntent so the target screen and its "id" extra can be
		// checked.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(NotificationsActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("402", tap.getStringExtra("id"));
	}

	/** M3, logged out: the notification opens the splash screen instead. */
	@Test
	public void pushWhenLoggedOutOpensSplash() {
		// No signInDemo here, so the service sees a logged-out user; the GCM intent goes to the
		// service directly, without the broadcast.
		Intent tap = shadowOf(push(gcm("deal", "402")).contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
	}

	/** M4: NotificationsActivity opened from a push goes straight to the pushed item. */
	@Test
	public void pushedNotificationOpensItsItem() {
		signInDemo();
		Intent tap = shadowOf(push(gcm("event", "204")).contentIntent).getSavedIntent();
		// Launching with the notification's own tap intent carries the pushed id "204" into the
		// screen.
		NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, tap).setup().get();
		// The first screen started is the pushed event itself, with no row tapped.
		Intent opened = nextStarted(activity);
		assertEquals(EventInfoActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("204", opened.getStringExtra("eventId"));
	}

	/**
	 * M5: the heart toggled in the player is what the music notification passes on next time; a
	 * reload after tapping another row leaves that row's own heart.
	 */
	@Test
	public void heartStaysInStepAfterThePlayer() {
		signInDemo();
		NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
		ListView lv = notifications(activity);
		int music = 0;
		// Scans to the first music row; with none, row() throws once the index passes the end.
		while (!row(lv, music).NotificationType.equals("music")) {
			music++;
		}
		Intent player = tap(activity, lv, music);
		String before = player.getStringExtra("isFavorite");
		Youtube_Player youtube = Robolectric.buildActivity(Youtube_Player.class, player).setup().get();
		// Toggles the heart in the player; idle() lets what the click posted reach the
		// notifications screen before the row is tapped again.
		youtube.findViewById(R.id.iv_favourite_player).performClick();
		idle();
		String after = tap(activity, lv, music).getStringExtra("isFavorite");
		assertNotEquals(before, after);
		// Example: "1" before must give "0" after; any other value before must give "1".
		assertEquals("1".equals(before) ? "0" : "1", after);

		int event = 0;
		while (!row(lv, event).NotificationType.equals("event")) {
			event++;
		}
		tap(activity, lv, event);
		// Keeps the current adapter so the wait below ends only when the refresh has put in a new
		// one.
		Object shown = lv.getAdapter();
		activity.onRefresh();
		waitFor(() -> lv.getAdapter() != shown);
		// demo's favourite event keeps its heart
		assertEquals("1", row(lv, event).isFavorite);
	}

	/**
	 * M1: a heart broadcast before the list has loaded (offline) and a first tapped row without a
	 * type break nothing, and the closed screen's receiver is let go.
	 */
	@Test
	public void heartBeforeTheListAndUntypedRowBreakNothing() {
		signInDemo();
		// A null active network makes the device look offline, so the list never loads from the
		// server.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActivityController<NotificationsActivity> screen = Robolectric.buildActivity(NotificationsActivity.class).setup();
		// This heart broadcast arrives while the list is still empty and must not throw.
		LocalBroadcastManager.getInstance(context)
				.sendBroadcast(new Intent("favAction").putExtra("isFavorite", "0").putExtra("musicID", "301"));
		idle();

		NotificationDataModel untyped = new NotificationDataModel();
		untyped.NotificationType = "";
		untyped.NotificationID = "705";
		ArrayList<NotificationDataModel> list = new ArrayList<>();
		list.add(untyped);
		// insertData fills the list by hand with one row whose type is empty; tapping it must
		// start nothing.
		screen.get().insertData(list);
		assertNull(tap(screen.get(), notifications(screen.get()), 0));

		screen.pause().stop().destroy();
		// After destroy, LocalBroadcastManager's receiver map, read by reflection, must be empty,
		// so the screen has unregistered its receiver.
		assertTrue(((Map<?, ?>) ReflectionHelpers.getField(LocalBroadcastManager.getInstance(context), "mReceivers")).isEmpty());
	}

	/** N1: Facebook opens the session and the feed dialog; posting says so. */
	@Test
	public void facebookPostsTheFeedStory() {
		DealsInfoActivity activity = deal(IMAGE);
		share(activity, R.id.tv_share_dealsInfo, R.id.tv_facebook_costume_info);
		Dialog feed = ShadowDialog.getLatestDialog();
		// The Facebook target must open the feed dialog itself, not a plain AlertDialog.
		assertTrue(feed instanceof com.facebook.widget.WebDialog);
		// The feed dialog's "Post" button is found by its text in the window's view tree.
		button(feed.getWindow().getDecorView(), "Post").performClick();
		assertEquals("Succesfully posted on wall.", ShadowToast.getTextOfLatestToast());
	}

	/** Facebook without a picture, or with the feed dialog cancelled, tells the user. */
	@Test
	public void facebookWithoutPictureOrCancelledSaysSo() {
		// With a null url the Facebook share stops at once with a toast.
		share(deal(null), R.id.tv_share_dealsInfo, R.id.tv_facebook_costume_info);
		assertEquals("No image found.", ShadowToast.getTextOfLatestToast());

		share(deal(IMAGE), R.id.tv_share_dealsInfo, R.id.tv_facebook_costume_info);
		// Cancelling the feed dialog fires its cancel path; idle() runs the posted callback that
		// raises the toast.
		ShadowDialog.getLatestDialog().cancel();
		idle();
		assertEquals("Publish cancelled.", ShadowToast.getTextOfLatestToast());
	}

	/** N2: Twitter shows the preview, then posts through SocialAuth and says "Message posted". */
	@Test
	public void twitterPreviewThenPost() {
		CommonUtils.saveIntPreferences(context, "costume", 1);
		Intent intent = new Intent(context, CostumeInfoActivity.class).putExtra("costumeId", "101").putExtra("url", IMAGE);
		CostumeInfoActivity activity = Robolectric.buildActivity(CostumeInfoActivity.class, intent).setup().get();
		// The share tab is only enabled once the costume has loaded, so sharing waits for it.
		waitFor(() -> activity.findViewById(R.id.linear_share_tab).isEnabled());
		share(activity, R.id.linear_share_tab, R.id.tv_twitter_costume_info);
		Dialog preview = ShadowDialog.getLatestDialog();
		assertEquals("Phoenix Rising", ((TextView) preview.findViewById(R.id.tv_tittle)).getText().toString());
		preview.findViewById(R.id.tv_share).performClick();
		// Posting finishes asynchronously, so the test waits for any toast before checking its
		// text.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Message posted", ShadowToast.getTextOfLatestToast());
	}

	/** The given screen's Twitter preview, with Share tapped. */
	private static void tweet(Activity activity, int controlId) {
		share(activity, controlId, R.id.tv_twitter_costume_info);
		// tv_share is the Share control inside the preview dialog that the Twitter target opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
	}

	/**
	 * N2 on each screen with a picture: Share returns while the picture server still holds the
	 * picture, and once it is served the picture is uploaded (the upload reads it later) and posted.
	 */
	@Test
	public void twitterFetchesThePictureOffTheUiThreadAndUploadsIt() throws Exception {
		byte[] png = getClass().getResourceAsStream("/placeholder.png").readAllBytes();
		// The latch starts at zero so requests before the loop, such as the screens loading their
		// picture, are answered at once.
		AtomicReference<CountDownLatch> hold = new AtomicReference<>(new CountDownLatch(0));
		AtomicBoolean servedWhileHeld = new AtomicBoolean();
		// Port 0 takes a free port on the loopback address; the picture URL below is built from
		// the port actually bound.
		HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// A thread pool lets a held request wait without blocking other requests.
		pictures.setExecutor(Executors.newCachedThreadPool());
		pictures.createContext("/", exchange -> {
			CountDownLatch latch = hold.get();
			try {
				// await returns false only if three seconds pass without a countDown; that happens
				// when the test thread is stuck inside Share fetching the picture itself, because
				// the release comes only after tweet returns. The flag then stays true.
				servedWhileHeld.compareAndSet(false, !latch.await(3, TimeUnit.SECONDS));
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		pictures.start();
		String picture = "http://localhost:" + pictures.getAddress().getPort() + "/101.png";
		try {
			CommonUtils.saveIntPreferences(context, "costume", 1);
			Intent costume = new Intent(context, CostumeInfoActivity.class).putExtra("costumeId", "101").putExtra("url", picture);
			CostumeInfoActivity costumeInfo = Robolectric.buildActivity(CostumeInfoActivity.class, costume).setup().get();
			Intent event = new Intent(context, EventInfoActivity.class).putExtra("eventId", "201").putExtra("url", picture);
			EventInfoActivity eventInfo = Robolectric.buildActivity(EventInfoActivity.class, event).setup().get();
			GalleryImageDataModel image = new GalleryImageDataModel();
			image.image_path = picture;
			Intent gallery = new Intent(context, GalleryActivity.class).putExtra("image_list", new ArrayList<>(List.of(image)));
			// Both screens must have finished loading before any share is tried.
			waitFor(() -> costumeInfo.findViewById(R.id.linear_share_tab).isEnabled()
					&& ((TextView) eventInfo.findViewById(R.id.tv_title_event_info)).length() > 0);
			// Each row pairs a screen with the id of its share control.
			Object[][] screens = { { costumeInfo, R.id.linear_share_tab }, { deal(picture), R.id.tv_share_dealsInfo },
					{ eventInfo, R.id.iv_share_event_info },
					{ Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get(), R.id.iv_gallery_share } };
			for (Object[] screen : screens) {
				// Pending tasks are drained before the latch is armed, so only the share's own
				// picture request is held.
				waitForTasks();
				hold.set(new CountDownLatch(1));
				// The toast count taken here keeps a toast from the previous screen from ending
				// the wait below.
				int toasts = ShadowToast.shownToastCount();
				tweet((Activity) screen[0], (Integer) screen[1]);
				// The screen's class name is the failure message, telling which screen fetched on
				// the calling thread.
				assertFalse(screen[0].getClass().getSimpleName(), servedWhileHeld.get());
				// Releases the held request so the picture is served and the upload can finish.
				hold.get().countDown();
				waitFor(() -> ShadowToast.shownToastCount() > toasts);
				assertEquals("Message posted", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			// Releases any held handler and stops the server even after a failed assertion, so no
			// server thread is left waiting.
			hold.get().countDown();
			pictures.stop(0);
		}
	}

	/** N3: Google+ gets the title text and the picture. */
	@Test
	public void googlePlusSharesTextAndPicture() {
		CommonUtils.saveIntPreferences(context, "costume", 1);
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", "201").putExtra("url", IMAGE);
		EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
		waitFor(() -> ((TextView) activity.findViewById(R.id.tv_title_event_info)).getText().length() > 0);
		share(activity, R.id.iv_share_event_info, R.id.tv_google_costume_info);
		Intent plus = nextStarted(activity);
		assertEquals(Intent.ACTION_SEND, plus.getAction());
		String text = plus.getStringExtra(Intent.EXTRA_TEXT);
		// The text must start with the event title followed by "(shared via" and end with the
		// picture URL.
		assertTrue(text, text.startsWith("Opening Fete(shared via") && text.endsWith(IMAGE));
	}

	/** N4: Pinterest pins the picture with the link and description. */
	@Test
	public void pinterestPinsPictureLinkAndDescription() {
		GalleryImageDataModel image = new GalleryImageDataModel();
		image.image_path = IMAGE;
		image.title = "Costume photo 1";
		ArrayList<GalleryImageDataModel> images = new ArrayList<>();
		images.add(image);
		Intent intent = new Intent(context, GalleryActivity.class).putExtra("image_list", images);
		GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		share(activity, R.id.iv_gallery_share, R.id.tv_pintrest_costume_info);
		// Pinterest is opened through a URI whose query parameters carry the media, the link and
		// the description.
		Uri pin = nextStarted(activity).getData();
		assertEquals(IMAGE, pin.getQueryParameter("media"));
		assertEquals("http://festaguide.example/mobile", pin.getQueryParameter("url"));
		assertTrue(pin.getQueryParameter("description").startsWith("Costume photo 1(shared via"));
	}

	/** N5: e-mail saves the picture and offers a chooser with the text and the attachment. */
	@Test
	public void emailAttachesTheSavedPicture() throws Exception {
		File picture = File.createTempFile("deal", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// Five bytes are written, so a copied attachment must be five bytes long.
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		}
		DealsInfoActivity activity = deal(picture.toURI().toString());
		share(activity, R.id.tv_share_dealsInfo, R.id.tv_email_costume_info);
		// The picture is saved asynchronously, so the test waits until the chooser has been
		// started.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent chooser = nextStarted(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent in EXTRA_INTENT; its type, text and stream are checked
		// on the inner intent.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("20% off Trinidad costumes(shared via"));
		File attached = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals(5, attached.length());
	}

	/** N5: when the picture can no longer be had, no chooser opens with the last share's file. */
	@Test
	public void emailWithAPictureGoneOffersNoEarlierAttachment() throws Exception {
		File picture = File.createTempFile("event", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });
		}
		CommonUtils.saveIntPreferences(context, "costume", 1);
		Intent intent = new Intent(context, EventInfoActivity.class).putExtra("eventId", "201")
				.putExtra("url", picture.toURI().toString());
		EventInfoActivity activity = Robolectric.buildActivity(EventInfoActivity.class, intent).setup().get();
		share(activity, R.id.iv_share_event_info, R.id.tv_email_costume_info);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(Intent.ACTION_CHOOSER, nextStarted(activity).getAction());

		// With the file deleted, the second share can no longer get the picture.
		picture.delete();
		share(activity, R.id.iv_share_event_info, R.id.tv_email_costume_info);
		// For one second the looper is idled every 10 ms, giving any late asynchronous result time
		// to start an activity.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(10)) {
			idle();
		}
		// Nothing may have started, so no chooser reuses the file saved by the first share.
		assertNull(nextStarted(activity));
	}
}
