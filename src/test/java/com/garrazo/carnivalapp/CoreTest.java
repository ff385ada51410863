/*
 * Checks the low-level rules the screens depend on, under Robolectric but without
 * CarnivalTestBase, so no backend runs for these tests. The tests read back a saved preference,
 * inflate every layout that has a file under the app's own resources, send a request to a port
 * where nothing listens, and move LoadMoreListView through a sequence of layout passes, counting
 * how often its load-more listener fires.
 */
package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.HttpClient;
import com.garrazo.carnivalapp.widget.LoadMoreListView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 4, the rules the screens rest on: preference defaults, the transport's null on no
 * connection, and the load-more list.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void preferenceDefaultsAndReadBack() {
		Context context = RuntimeEnvironment.getApplication();
		// An int preference that was never saved reads as 0, and a login flag that was never saved
		// reads as false.
		assertEquals(0, CommonUtils.getIntPreferences(context, "home"));
		assertFalse(CommonUtils.getLoginPreferences(context, "loginStatus"));
		CommonUtils.saveStringPreferences(context, "mainUserId", "7");
		assertEquals("7", CommonUtils.getPreferences(context, "mainUserId"));
	}

	/** Issue 3: every layout of the app inflates, with the view classes it names. */
	@Test
	public void everyLayoutInflates() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The theme is set before inflating so that layout attributes which refer to theme values
		// can be resolved.
		context.setTheme(R.style.AppTheme);
		for (java.lang.reflect.Field layout : R.layout.class.getFields()) {
			// R.layout also has fields for layouts from libraries, so only names with an XML file
			// under the app's own layout folder are inflated; the relative path is resolved
			// against the working directory of the test run.
			if (new java.io.File("src/main/res/layout/" + layout.getName() + ".xml").exists()) {
				android.view.LayoutInflater.from(context).inflate(layout.getInt(null), null);
			}
		}
	}

	@Test
	public void sendHttpPostToClosedPortReturnsNull() throws Exception {
		int port;
		// Binding port 0 takes a free port, and closing the socket leaves that port unbound, so
		// the request is refused and SendHttpPost has to return null.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://localhost:" + port + "/");
		try {
			assertNull(HttpClient.SendHttpPost(new JSONObject().put("action", "login"), null));
		} finally {
			// The property is cleared so that later tests in the same JVM are not sent to the
			// closed port.
			System.clearProperty(HttpClient.SERVER_URL_PROPERTY);
		}
	}

	/** Lays the list out 80 px high (two of its rows show) with the given row selected at the top. */
	private static void layOut(LoadMoreListView list, int selection) {
		// The selection is set before measure and layout so that this layout pass places that row
		// at the top, and the list then checks whether its last row is showing.
		list.setSelection(selection);
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 80);
	}

	@Test
	public void loadMoreFiresOnceAtTheEndUntilComplete() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
				new ArrayList<>(Arrays.asList("a", "b", "c", "d")));
		LoadMoreListView list = new LoadMoreListView(context);
		list.setAdapter(adapter);
		AtomicInteger calls = new AtomicInteger();
		list.setOnLoadMoreListener(calls::incrementAndGet);
		// With rows a to d and row 0 at the top, the last row is not in view, so no call is made.
		layOut(list, 0);
		assertEquals(0, calls.get());
		// Showing the end fires once; scrolling back to row 2 and then to row 3 again does not
		// fire a second time while the load is still marked as running.
		layOut(list, 3);
		layOut(list, 2);
		layOut(list, 3);
		assertEquals(1, calls.get());
		adapter.addAll("e", "f");
		// After two more rows are added, row 5 is the end, but the earlier load has not been
		// marked complete, so the count stays at 1.
		layOut(list, 5);
		assertEquals(1, calls.get());
		// Completing the load clears the running mark, so bringing the end into view again raises
		// the count to 2.
		list.onLoadMoreComplete();
		layOut(list, 4);
		assertEquals(2, calls.get());
	}
}
