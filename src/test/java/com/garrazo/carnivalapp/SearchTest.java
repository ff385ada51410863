package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrazo.carnivalapp.adapter.SearchAdapter;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;
import com.garrazo.carnivalapp.common.datamodel.SelectBandData;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 11, search with filters (jobs J1-J5): SearchActivity with its carnival and category
 * pickers, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends CarnivalTestBase {

	private SearchActivity openSearch() {
		return Robolectric.buildActivity(SearchActivity.class).setup().get();
	}

	/** Loaded rows of a picker list. */
	private static int rows(ListView lv) {
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** Taps the carnival row, runs SelectCarnivalSearchActivity and hands its pick back. */
	private void pickCarnival(SearchActivity search, int row) {
		search.findViewById(R.id.tv_seelect_carnival).performClick();
		Intent request = nextStarted(search);
		SelectCarnivalSearchActivity picker = Robolectric.buildActivity(SelectCarnivalSearchActivity.class, request).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.lv_select_carnival_search);
		waitFor(() -> rows(lv) == 3);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		assertTrue(picker.isFinishing());
		shadowOf(search).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Taps a category row, ticks the given rows in SearchCommonActivity, saves and hands the result back. */
	private Intent pickValues(SearchActivity search, int rowId, int... ticks) {
		search.findViewById(rowId).performClick();
		Intent request = nextStarted(search);
		SearchCommonActivity picker = Robolectric.buildActivity(SearchCommonActivity.class, request).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.lvSearchCommon);
		waitFor(() -> rows(lv) > 0);
		for (int tick : ticks) {
			lv.getAdapter().getView(tick, null, lv).performClick();
		}
		picker.findViewById(R.id.tv_searchlist_save).performClick();
		shadowOf(search).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return request;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Titles of the CommonDataModel rows an adapter view holds. */
	private static List<String> titles(AdapterView<?> list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof CommonDataModel) {
				titles.add(((CommonDataModel) item).post_title);
			}
		}
		return titles;
	}

	/** J1: the carnival list comes from "selectCarnival" and the tapped row becomes the filter. */
	@Test
	public void pickCarnivalShowsTheTappedOne() {
		SearchActivity search = openSearch();
		pickCarnival(search, 1);
		assertEquals("Notting Hill Carnival", text(search, R.id.tv_seelect_carnival));
	}

	/** J2: a picker lists the carnival's values, ticks the current ids, and returns the ticked ones. */
	@Test
	public void pickFilterValuesShowsTheTickedOnes() {
		SearchActivity search = openSearch();
		pickCarnival(search, 0);
		Intent request = pickValues(search, R.id.llBand, 0, 2);
		assertEquals("selectCostumeBand", request.getStringExtra("actionName"));
		assertEquals("Tribe, Yuma", text(search, R.id.tv_band));

		// Reopening the picker ticks what was saved.
		search.findViewById(R.id.llBand).performClick();
		SearchCommonActivity picker = Robolectric.buildActivity(SearchCommonActivity.class, nextStarted(search)).setup().get();
		ListView lv = (ListView) picker.findViewById(R.id.lvSearchCommon);
		waitFor(() -> rows(lv) == 3);
		assertTrue(((SearchCategoryDataModel) lv.getAdapter().getItem(2)).isSelected);
	}

	/** J2: saving a picker with nothing ticked puts the category's hint back and sends no values. */
	@Test
	public void emptyPickPutsTheHintBack() {
		SearchActivity search = openSearch();
		pickCarnival(search, 0);
		pickValues(search, R.id.llBand, 0, 2);
		// the picker ticks rows 0 and 2 again; tapping them unticks them
		pickValues(search, R.id.llBand, 0, 2);
		assertEquals(search.getString(R.string.band), text(search, R.id.tv_band));
		search.findViewById(R.id.llBand).performClick();
		assertTrue(nextStarted(search).getStringArrayListExtra("carnivalCategories").isEmpty());
	}

	/** J3: the search opens home on the Costumes tab with the matches; the Events tab shows the matching events. */
	@Test
	public void searchShowsMatchingCostumesAndEvents() {
		CommonUtils.saveIntPreferences(context, "home", 1);
		SearchActivity search = openSearch();
		pickCarnival(search, 0);
		pickValues(search, R.id.llBand, 1);
		pickValues(search, R.id.llEventType, 0);
		search.findViewById(R.id.tv_filter).performClick();
		waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
		Intent home = nextStarted(search);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());

		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<String> costumes = titles((AdapterView<?>) activity.findViewById(R.id.lv_costumes));
		assertEquals(2, costumes.size());
		assertTrue(costumes.contains("Jungle Spirit") && costumes.contains("Samba Star"));

		activity.findViewById(R.id.tv_events).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		List<String> events = titles((AdapterView<?>) activity.findViewById(R.id.gv_events));
		assertEquals(2, events.size());
		assertTrue(events.contains("Opening Fete") && events.contains("Soca Monarch Fete"));
	}

	/** J4: Clear resets every label, and a category then asks for a carnival first instead of opening. */
	@Test
	public void clearResetsFiltersAndCategoriesNeedACarnivalAgain() {
		SearchActivity search = openSearch();
		pickCarnival(search, 0);
		pickValues(search, R.id.llColor, 0);
		search.findViewById(R.id.tvClear).performClick();
		assertEquals(search.getString(R.string.select_carnival_small), text(search, R.id.tv_seelect_carnival));
		assertEquals(search.getString(R.string.color), text(search, R.id.tv_color));

		search.findViewById(R.id.llColor).performClick();
		assertNull(nextStarted(search));
		assertEquals(search.getString(R.string.please_select_carnival), ShadowToast.getTextOfLatestToast());
		search.findViewById(R.id.tv_filter).performClick();
		assertNull(nextStarted(search));
	}

	/** J5: reopening search shows the last search's carnival and filters, and sends them along. */
	@Test
	public void reopenedSearchRestoresTheLastFilters() {
		SearchActivity first = openSearch();
		pickCarnival(first, 2);
		pickValues(first, R.id.llYear, 1);
		first.findViewById(R.id.tv_filter).performClick();
		waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);

		SearchActivity again = openSearch();
		assertEquals("RIO CARNIVAL", text(again, R.id.tv_seelect_carnival));
		assertEquals("2026", text(again, R.id.tv_year));
		again.findViewById(R.id.llYear).performClick();
		Intent request = nextStarted(again);
		assertEquals("3", request.getStringExtra("carnivalId"));
		assertEquals("43", request.getStringArrayListExtra("carnivalCategories").get(0));
	}

	/** A deals row reused for a deal without a thumbnail shows no picture. */
	@Test
	public void dealRowReusedForADealWithoutPictureShowsNone() {
		SelectBandData pictured = new SelectBandData();
		pictured.post_thumnbail = "http://localhost:" + server.getPort() + "/carnival/images/deals/401.jpg";
		assertPictureCleared(new SearchAdapter(new ArrayList<>(Arrays.asList(pictured, new SelectBandData())), openSearch()),
				R.id.iv_deals);
	}

	/** Offline, the search shows the connection alert; a silent server gives the "not responding" alert. */
	@Test
	public void offlineAndSilentServerShowAlerts() {
		SearchActivity search = openSearch();
		pickCarnival(search, 0);
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		search.findViewById(R.id.tv_filter).performClick();
		assertEquals(search.getString(R.string.Network_Connection_Error_Msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(nextStarted(search));

		shadowOf(cm).setActiveNetworkInfo(online);
		server.stop();
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(SelectCarnivalSearchActivity.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(search.getString(R.string.serverIsNotResponding),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
