package com.garrazo.carnivalapp;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.HttpClient;
import com.squareup.picasso.Picasso;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

/**
 * Base of the Robolectric tests: starts a fresh backend replacement on a free localhost port before
 * each test, points HttpClient's setting at it, and stops it afterwards once the app's async tasks
 * have finished. LocalBroadcastManager's singleton outlives Robolectric's application between
 * tests, so it is dropped, and with it the receivers of earlier tests' screens. Helpers wait for
 * the app's async tasks and sign in a seed user.
 */
public abstract class CarnivalTestBase {
	protected BackendServer server;
	protected Context context;

	@Before
	public void startBackend() {
		server = BackendServer.start(0);
		System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://localhost:" + server.getPort() + "/");
		context = RuntimeEnvironment.getApplication();
		ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
	}

	@After
	public void stopBackend() {
		waitForTasks();
		CommonUtils.dismissProgressDialog();
		server.stop();
	}

	/**
	 * Runs the main looper until the app's async tasks have finished and delivered, and Picasso's
	 * image loads have finished (a load that outlives its test runs into the next one's setup).
	 */
	protected void waitForTasks() {
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		ThreadPoolExecutor images = ReflectionHelpers.getField(
				ReflectionHelpers.getField(Picasso.with(context), "dispatcher"), "service");
		waitFor(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
				&& images.getActiveCount() == 0 && images.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (async tasks run on real threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * waitFor that also lets the clock move, so that views are laid out (drawn frames) and
	 * delayed deliveries such as Picasso's run meanwhile.
	 */
	protected static void waitShown(BooleanSupplier condition) {
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/**
	 * Binds the adapter's item 0 into a new row and waits for its picture, then binds item 1 (no
	 * picture) into that row: the picture must be gone.
	 */
	protected void assertPictureCleared(BaseAdapter adapter, int imageId) {
		View row = adapter.getView(0, null, null);
		ImageView iv = (ImageView) row.findViewById(imageId);
		waitShown(() -> iv.getDrawable() != null);
		adapter.getView(1, row, null);
		waitForTasks();
		assertNull(iv.getDrawable());
	}

	/** Live "Picasso-Dispatcher" threads, one per Picasso instance (the shared one made first). */
	protected long picassoDispatchers() {
		Picasso.with(context);
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
	}

	/** Stores the preferences that a successful login leaves, for a seed user. */
	protected void signIn(String userId, String userName) {
		CommonUtils.saveStringPreferences(context, "mainUserId", userId);
		CommonUtils.saveStringPreferences(context, "mainUserName", userName);
		CommonUtils.saveLoginPref(context, "loginStatus", true);
	}

	/** Signs in the seed user "demo" (id 1). */
	protected void signInDemo() {
		signIn("1", "demo");
	}

	/**
	 * Destroys the view of the fragment in the container and makes it again, as going back to it
	 * from the back stack does.
	 */
	protected static void remakeView(FragmentManager manager, int container) {
		Fragment shown = manager.findFragmentById(container);
		manager.beginTransaction().detach(shown).commitNow();
		manager.beginTransaction().attach(shown).commitNow();
	}

	/**
	 * Puts in the container the fragment that the system makes in place of the one shown there when
	 * it recreates the screen (after a rotation): a new one from the no-argument constructor, given
	 * the shown one's arguments.
	 */
	protected static void rebuild(FragmentManager manager, int container) {
		Fragment shown = manager.findFragmentById(container);
		Fragment copy = Fragment.instantiate(shown.getActivity(), shown.getClass().getName(), shown.getArguments());
		manager.beginTransaction().replace(container, copy).commitNow();
	}

	/** The next activity that the given one started, or null. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
