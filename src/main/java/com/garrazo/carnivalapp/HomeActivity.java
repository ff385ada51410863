/*
 * Runs the app's main screen. A bottom tab bar swaps five fragments in one container. A side
 * drawer holds rows that open other activities or web pages. A custom action bar carries a title
 * or logo, a search icon and a friend-request badge. Every view click goes through onClick, and
 * fragment callbacks reuse the same tab-styling methods. Each request records its kind in the
 * shared action field before it starts, and insertData and customNotify read that field to decide
 * how to apply a result. findSelectedTab records the current tab so the header can be restored
 * after the drawer, which replaces it, closes.
 */
package com.garrazo.carnivalapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garrazo.carnivalapp.async.CommonUserIDActionAsync;
import com.garrazo.carnivalapp.async.HomeAsync;
import com.garrazo.carnivalapp.async.LogOutAsync;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CarnivalApplication;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeFragment;
import com.garrazo.carnivalapp.fragment.DealsFragment;
import com.garrazo.carnivalapp.fragment.EventsFragment;
import com.garrazo.carnivalapp.fragment.HomeFragment;
import com.garrazo.carnivalapp.fragment.MusicFragment;
import com.garrazo.carnivalapp.interfaces.CommonInterFace;
import com.garrazo.carnivalapp.interfaces.LoadNotificationInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.twitter.ConstantValues;
import com.facebook.Session;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Serves as the click listener for every tab, drawer row and action-bar control. It also
 * implements three interfaces whose methods, at the end of the class, let fragments switch tabs
 * and let results update counts or finish a logout.
 */
public class HomeActivity extends ActionBarActivity implements View.OnClickListener,
		CommonInterFace, ParsingInterface, LoadNotificationInterface {

	/**
	 * ivDrawerIconActionbar, ivSearchIcon and ivHeaderLogoHome come from the custom action bar;
	 * ivUser is the drawer's profile picture. The logo and tvHeader are shown alternately: the
	 * logo on the home tab, the title elsewhere.
	 */
	private ImageView ivUser, ivSearchIcon, ivDrawerIconActionbar,
			ivHeaderLogoHome;
	/**
	 * Package-visible bitmap field; getBitmapFromURL declares its own local of the same name and
	 * leaves this one untouched.
	 */
	Bitmap myBitmap = null;
	/**
	 * Reused for every launch in onClick and in the dialogs, so it only ever holds the most
	 * recently built intent.
	 */
	private Intent intent;
	/**
	 * mContainer is the frame whose id every fragment transaction targets. flFriendRequest is the
	 * action-bar badge frame, kept disabled until a request count is applied.
	 */
	private FrameLayout mContainer, flFriendRequest;
	private DrawerLayout mDrawerLayout;
	private LinearLayout mDrawerMenu;
	/**
	 * Tab-bar labels from tvHome to tvDeals, the drawer rows, the action-bar header, and the
	 * badges for notifications, featured items, dates and friend requests.
	 */
	private TextView tvHome, tvCostume, tvEvent, tvMusic, tvDeals, tvUrl,
			tvUserProfile, tvFollowers, tvMyCarnivalInfo, tvTravelPackage,
			tvContactUs, tvSignOut, tvNotifications, tvFeatured,
			tvCarnivalDates, tvHeader, tvNotificationCount, tvFeaturedCount,
			tvCarnivalCount, tvRequestCount;
	private LinearLayout llNotification, llFeature, llCarnivalDate;
	/**
	 * Set only by onCreate's default branch, to the HomeFragment installed there. setFragment's
	 * parameter of the same name does not change it, so detachFragment acts on that first
	 * fragment. After the search path it stays null and detachFragment does nothing.
	 */
	private Fragment fragment;
	/**
	 * Holds the latest transaction; a fresh one is begun for every swap because a transaction can
	 * be committed only once.
	 */
	private FragmentTransaction ftTransaction;
	/**
	 * Last result handed to insertData, cast from its untyped argument.
	 */
	private JsonResponseCommon jsonResponseCommon;
	/**
	 * Label of the most recent request: countMainMenuPost, newItemCount or logout. insertData and
	 * customNotify branch on it, and it is null until the first request starts. Only one label is
	 * held, so starting a request replaces the label of any earlier one still running.
	 */
	private String action;
	/**
	 * Value read from the home coach-mark preference; zero shows the coach marks screen on
	 * creation.
	 */
	private int coachMarkInstance;
	private Picasso picasso;
	/**
	 * Index of the selected bottom tab: 0 home, 1 costume, 2 events, 3 music, 4 deals. Each tab
	 * style method writes it, and setActionBarTitleOnDrawerClosed reads it.
	 */
	private int findSelectedTab;
	/**
	 * App-wide state shared with other screens: the search flag, the new-item flags and the filter
	 * lists that are cleared on logout.
	 */
	private CarnivalApplication carnivalApplication;
	/** "0" until a friend-request count arrives, so the badge stays hidden until then. */
	private String requestCount = "0";

	/**
	 * Order matters: loadID must find the views before setListenres attaches to them, and
	 * setActionBar must create tvHeader and the logo before any tab style method touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The cast needs the manifest to declare CarnivalApplication as the application class;
		// otherwise it throws ClassCastException.
		carnivalApplication = (CarnivalApplication) getApplicationContext();
		picasso = Picasso.with(this);
		loadID();
		setListenres();
		setActionBar();
		coachMarkInstance = CommonUtils.getIntPreferences(this, "home");
		// A zero in the home coach-mark preference launches the coach marks screen with
		// screen=home on top of this activity. The preference itself is not changed here.
		if (coachMarkInstance == 0) {
			Intent intent = new Intent(HomeActivity.this,
					CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "home");
			startActivity(intent);

		}
		// set name to user profile name
		tvUserProfile
				.setText(CommonUtils.getStringPreferences(this, "mainUserName"));

		// get Intent from Search Activity
		String fromSearchScreen = getIntent().getStringExtra("Search");
		// Arriving with Search=SearchScreen (case ignored) opens the costume tab by simulating its
		// click. That runs the full tap path: a request-count refresh, costume styling and a new
		// CostumeFragment. A missing or different extra installs HomeFragment instead.
		if (fromSearchScreen != null
				&& fromSearchScreen.equalsIgnoreCase("SearchScreen")) {
			tvCostume.performClick();
		} else {
			// set Fragment Home by default open App
			fragment = new HomeFragment();
			// Built inline rather than through setFragment; this is the only place the field
			// fragment receives a value.
			ftTransaction = getSupportFragmentManager().beginTransaction();
			ftTransaction.replace(mContainer.getId(), fragment);
			ftTransaction.commit();
			setHomeTab();
		}
	}

	/**
	 * Initialize UI element
	 */
	private void loadID() {
		// FrameLayout
		mContainer = (FrameLayout) findViewById(R.id.frame_container);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerMenu = (LinearLayout) findViewById(R.id.menu);// LinearLayout

		// TextView
		tvHome = (TextView) findViewById(R.id.tv_home);
		tvCostume = (TextView) findViewById(R.id.tv_costume);
		tvEvent = (TextView) findViewById(R.id.tv_events);
		tvMusic = (TextView) findViewById(R.id.tv_music);
		tvDeals = (TextView) findViewById(R.id.tv_deals);

		// Drawer Menu

		ivUser = (ImageView) findViewById(R.id.iv_user);
		// A missing or empty profile URL falls back to the bundled drawer avatar. Otherwise
		// Picasso loads the URL into ivUser asynchronously.
		String strProfileImageUrl = CommonUtils.getPreferences(HomeActivity.this, "profileImage");
		if (strProfileImageUrl != null && strProfileImageUrl.length() > 0) {
			Picasso.with(HomeActivity.this).load(strProfileImageUrl).into(ivUser);
		} else {
			ivUser.setImageResource(R.drawable.user_drawer);
		}
		// The name is set here from getPreferences and again in onCreate from getStringPreferences
		// under the same key; the value set in onCreate is the one that stays shown.
		tvUserProfile = (TextView) findViewById(R.id.tv_user_name);
		String strUserName = CommonUtils.getPreferences(HomeActivity.this, "mainUserName");
		tvUserProfile.setText(strUserName);
		tvFollowers = (TextView) findViewById(R.id.tv_followers);
		tvMyCarnivalInfo = (TextView) findViewById(R.id.tv_myCarnival_info);
		tvTravelPackage = (TextView) findViewById(R.id.tv_travel_pacakges);
		tvContactUs = (TextView) findViewById(R.id.tv_contact_us);
		tvSignOut = (TextView) findViewById(R.id.tv_sign_out);
		tvUrl = (TextView) findViewById(R.id.tv_url);
		tvNotifications = (TextView) findViewById(R.id.tvNotifications);
		tvFeatured = (TextView) findViewById(R.id.tvFeatured);
		tvCarnivalDates = (TextView) findViewById(R.id.tvCarnivalDates);
		tvNotificationCount = (TextView) findViewById(R.id.tvNotificationCount);
		tvFeaturedCount = (TextView) findViewById(R.id.tvFeaturedCount);
		tvCarnivalCount = (TextView) findViewById(R.id.tvCarnivalDateCount);
		llNotification = (LinearLayout) findViewById(R.id.ll_notifications);
		llFeature = (LinearLayout) findViewById(R.id.ll_featured);
		llCarnivalDate = (LinearLayout) findViewById(R.id.ll_carnival_dates);

	}

	/**
	 * Convert image url to bitmap
	 * 
	 * @param strURL
	 * @return
	 */
	public Bitmap getBitmapFromURL(String strURL) {
		Bitmap myBitmap = null;
		// Opens the connection and decodes on the calling thread, blocking until the image is
		// read. Android rejects network access on the main thread, so callers need a worker
		// thread. Returns null on any IOException or when BitmapFactory cannot decode the stream.
		try {
			URL url = new URL(strURL);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			myBitmap = BitmapFactory.decodeStream(input);
		} catch (IOException e) {

		}
		return myBitmap;
	}

	@Override
	public void onDestroy() {
		// Dismisses any progress dialog shown through CommonUtils before the activity is torn
		// down, so the dialog does not outlive the window it was attached to.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Set click Listeners
	 */
	private void setListenres() {
		// One listener, this activity, serves every tab, drawer row and action-bar control;
		// onClick tells them apart by view id.
		tvHome.setOnClickListener(this);
		tvCostume.setOnClickListener(this);
		tvEvent.setOnClickListener(this);
		tvMusic.setOnClickListener(this);
		tvDeals.setOnClickListener(this);
		tvUrl.setOnClickListener(this);
		tvUserProfile.setOnClickListener(this);
		tvMyCarnivalInfo.setOnClickListener(this);
		tvTravelPackage.setOnClickListener(this);
		tvContactUs.setOnClickListener(this);
		tvSignOut.setOnClickListener(this);
		llNotification.setOnClickListener(this);
		llFeature.setOnClickListener(this);
		llCarnivalDate.setOnClickListener(this);
		// Keeps the header in step with the drawer. Opening shows the main-menu title. Closing
		// restores the selected tab's header and clears the row highlights, so a drawer row stays
		// highlighted only while the drawer is open.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int arg0) {

			}

			@Override
			public void onDrawerSlide(View arg0, float arg1) {
			}

			@Override
			public void onDrawerOpened(View arg0) {
				setTitleHideHomeIcon();
				tvHeader.setText(getString(R.string.main_menu));
			}

			@Override
			public void onDrawerClosed(View arg0) {
				// The header must be restored from findSelectedTab because onDrawerOpened
				// overwrote it with the main-menu title.
				setActionBarTitleOnDrawerClosed();
				unselectAllDrawerTab();
			}
		});

	}

	/**
	 * Set Action bar initialize all UI element for action bar
	 * 
	 */
	protected void setActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		// Disable the default and enable the custom
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		actionBar.setDisplayShowHomeEnabled(false);
		// Get a reference for the custom view close button
		LayoutInflater inflator = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so MATCH_PARENT layout params are passed to setCustomView
		// to make the view fill the bar.
		View customActionBar = inflator.inflate(R.layout.actionbar_layout, null);

		ivDrawerIconActionbar = (ImageView) customActionBar
				.findViewById(R.id.iv_drawer_icon);
		tvHeader = (TextView) customActionBar.findViewById(R.id.tv_header);
		flFriendRequest = (FrameLayout) customActionBar
				.findViewById(R.id.fl_request_count);
		tvRequestCount = (TextView) customActionBar
				.findViewById(R.id.tv_request_count);
		ivSearchIcon = (ImageView) customActionBar
				.findViewById(R.id.iv_search_icon);
		ivHeaderLogoHome = (ImageView) customActionBar
				.findViewById(R.id.iv_header_logo);
		actionBar.setCustomView(customActionBar,
				new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		ivDrawerIconActionbar.setOnClickListener(this);
		ivSearchIcon.setOnClickListener(this);
		flFriendRequest.setOnClickListener(this);
		// The badge stays untappable until insertData or loadNotify enables it once a count
		// arrives.
		flFriendRequest.setEnabled(false);
		flFriendRequest.setFocusable(false);
	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_drawer_icon:
			// Toggles the drawer. Before opening, the soft keyboard is hidden so it does not cover
			// the menu; getCurrentFocus is checked first because hiding needs a window token.
			if (!mDrawerLayout.isDrawerOpen(mDrawerMenu)) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null && getCurrentFocus() != null) {
					inputManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				mDrawerLayout.openDrawer(mDrawerMenu);
				// The shadow is set again on every opening and applies to the start-edge drawer.
				mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
						Gravity.START);
				// When online, records countMainMenuPost and starts a counts request for the
				// stored user id with code 103; insertData's matching branch fills the
				// notification, date and following counts. The profile picture is also reloaded.
				// When offline, only an alert appears, and the drawer opens with its previous
				// counts.
				if (CommonUtils.isOnline(HomeActivity.this)) {
					action = "countMainMenuPost";
					new CommonUserIDActionAsync(action,
							CommonUtils.getStringPreferences(HomeActivity.this, "mainUserId"),
							HomeActivity.this, 103, null)
							.execute();

					String strProfileImageUrl = CommonUtils.getPreferences(
							HomeActivity.this, "profileImage");
					if (strProfileImageUrl != null
							&& strProfileImageUrl.length() > 0) {
						Picasso.with(HomeActivity.this)
								.load(strProfileImageUrl).into(ivUser);
					} else {
						ivUser.setImageResource(R.drawable.user_drawer);
					}

				} else {
					CommonUtils.showIntenetConnectionAlert(HomeActivity.this);
				}

			} else {
				mDrawerLayout.closeDrawer(mDrawerMenu);
			}

			break;

		case R.id.fl_request_count:
			// Passes the last known request count string, which is still "0" if no count has
			// arrived, together with home_request=HOME.
			intent = new Intent(HomeActivity.this, MyCarnivalInfoActivity.class);
			intent.putExtra("home_request", "HOME");
			intent.putExtra("request_count", requestCount);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case R.id.iv_search_icon:
			intent = new Intent(HomeActivity.this, SearchActivity.class);
			startActivity(intent);
			// The application's search flag is cleared after the launch. Every drawer row and the
			// home tab also clear it; the costume, events, music and deals tabs and the request
			// badge leave it unchanged.
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.ll_notifications:
			// Each drawer row first restyles the drawer so its row is highlighted, then launches
			// its target and closes the drawer. Closing fires onDrawerClosed, which clears the
			// highlight again.
			setNotificationTab();
			intent = new Intent(HomeActivity.this, NotificationsActivity.class);
			startActivity(intent);
			mDrawerLayout.closeDrawer(mDrawerMenu);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.ll_featured:
			setFeaturedTab();
			intent = new Intent(HomeActivity.this, FeaturedActivity.class);
			startActivity(intent);
			mDrawerLayout.closeDrawer(mDrawerMenu);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_myCarnival_info:
			setMyCarnivalInfoTab();
			intent = new Intent(HomeActivity.this, MyCarnivalInfoActivity.class);
			intent.putExtra("home_request", "");
			startActivity(intent);
			mDrawerLayout.closeDrawer(mDrawerMenu);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_travel_pacakges:
			setAllCircleBlack();
			setTravelPackageTab();
			// Opens the packages page in whichever app handles ACTION_VIEW for web URIs.
			Uri packagesUri = Uri.parse("http://festivalguide.example/category/festival/festival-packages/");
			intent = new Intent(Intent.ACTION_VIEW, packagesUri);
			startActivity(intent);
			mDrawerLayout.closeDrawer(mDrawerMenu);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_contact_us:
			// Unlike the other rows, contact us leaves the drawer open, so its highlight stays
			// until the drawer is closed some other way.
			setContactUsTab();
			Uri contactUri = Uri.parse("http://festivalguide.example/support/");
			intent = new Intent(Intent.ACTION_VIEW, contactUri);
			startActivity(intent);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.ll_carnival_dates:
			setCarnivalDatesTab();
			intent = new Intent(HomeActivity.this, CarnivalDatesActivity.class);
			startActivity(intent);
			mDrawerLayout.closeDrawer(mDrawerMenu);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_sign_out:
			// The sign-out row stays highlighted while the confirmation dialog is up; choosing No
			// resets only that row.
			setSignOutTab();
			logoutFromApp(getString(R.string.app_name),
					getString(R.string.are_you_want_to_logout));
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_url:
			Uri carnivalUri = Uri.parse("http://www.carnival.com");
			intent = new Intent(Intent.ACTION_VIEW, carnivalUri);
			startActivity(intent);
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_home:
			// Home sends no friend-request count request, unlike the other four tabs, so the badge
			// keeps its last value.
			setFragment(new HomeFragment(), false);
			setHomeTab();
			carnivalApplication.setSearchCarnicalData(false);
			break;

		case R.id.tv_costume:
			// Refreshes the request badge, styles the tab, then swaps in a new CostumeFragment. A
			// tab tap always stores false as the new-costume flag, whereas onCostumeSectionClick
			// stores the value the fragment passes.
			callFriendCount();
			setCostumeTab();
			carnivalApplication.setNewCostume(false);
			setFragment(new CostumeFragment(), false);
			break;

		case R.id.tv_events:
			callFriendCount();
			setFragment(new EventsFragment(), false);
			setEventsTab();
			carnivalApplication.setNewEvent(false);
			break;

		case R.id.tv_music:
			callFriendCount();
			setFragment(new MusicFragment(), false);
			setMusicTab();
			carnivalApplication.setNewMusic(false);
			break;

		case R.id.tv_deals:
			callFriendCount();
			// Deals has no new-item flag to clear, unlike costume, events and music.
			setFragment(new DealsFragment(), false);
			setDealsTab();
			break;
		}

	}

	/**
	 * decide which tab is selected and open in slide menu bar Menu
	 */
	private void setActionBarTitleOnDrawerClosed() {
		// Maps findSelectedTab back to the header. 0 shows the home logo, 1 to 3 show their
		// section titles, and 4 shows the featured string used for deals. Any other value leaves
		// the main-menu title the drawer set.
		switch (findSelectedTab) {
		case 0: // home tab
			setHomeIconHideText();
			break;

		case 1: // costume tab
			setTitleHideHomeIcon();
			tvHeader.setText(getString(R.string.costumes_small));
			break;

		case 2: // events tab
			setTitleHideHomeIcon();
			tvHeader.setText(getString(R.string.events_small));
			break;

		case 3: // music tab
			setTitleHideHomeIcon();
			tvHeader.setText(getString(R.string.music_small));
			break;

		case 4: // deals tab
			tvHeader.setText(getString(R.string.featured));
			setTitleHideHomeIcon();
			break;
		}

	}

	/**
	 * Show the home logo and hide the header title
	 */
	private void setHomeIconHideText() {
		tvHeader.setVisibility(View.GONE);
		ivHeaderLogoHome.setVisibility(View.VISIBLE);
	}

	/**
	 * Show the header title and hide the home logo
	 */
	private void setTitleHideHomeIcon() {
		tvHeader.setVisibility(View.VISIBLE);
		ivHeaderLogoHome.setVisibility(View.GONE);
	}

	/*
	 * notification open all fragment close
	 */
	private void setNotificationTab() {
		// All drawer style methods share one scheme. The chosen row gets the blue row background,
		// white text and its _sel icon; the others get a transparent background, hint-coloured
		// text and plain icons. The contact row keeps contact_bg, white text and featured_icon_sel
		// in every method except setContactUsTab.
		setAllCircleBlack();
		setNotificationCirclewhite();
		llNotification.setBackgroundResource(R.color.blue_slider_row_bg);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.white));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon_sel, 0, 0, 0);
		tvNotificationCount
				.setBackgroundResource(R.drawable.menu_count_white_bg);
		tvNotificationCount.setTextColor(getResources().getColor(
				R.color.header));
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		// Each drawer style method sets the profile name white, so the name never takes part in
		// the highlight.
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));

	}

	/*
	 * default open all fragment close
	 */
	private void unselectAllDrawerTab() {
		// Called from onDrawerClosed. It returns every row to the unselected scheme and every
		// badge to black, undoing whichever row style ran when a row was tapped.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		tvNotificationCount
				.setBackgroundResource(R.drawable.menu_count_black_bg);
		tvNotificationCount.setTextColor(getResources().getColor(
				R.color.white));
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * featured open all fragment close
	 */
	private void setFeaturedTab() {
		// Badges are blackened first, then only the featured badge turns white to match its
		// highlighted row.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		setFeaturedCircleWhite();
		llFeature.setBackgroundResource(R.color.blue_slider_row_bg);
		tvFeatured.setTextColor(getResources().getColor(R.color.white));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * my carnival info open all fragment close
	 */
	private void setMyCarnivalInfoTab() {
		// Highlights only the info row; its badge-less row needs no white circle.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.blue_slider_row_bg);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.white));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon_sel, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * travel packages open all fragment close
	 */
	private void setTravelPackageTab() {
		// Highlights the travel packages row; no count badge belongs to it.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.blue_slider_row_bg);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.white));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon_sel, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * contact us open all fragment close
	 */
	private void setContactUsTab() {
		// The contact row switches here from its contact_bg colour to the shared blue selected
		// background.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundResource(R.color.blue_slider_row_bg);
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * carnival dates open all fragment close
	 */
	private void setCarnivalDatesTab() {
		// Blackens all badges, then whitens only the dates badge to match its highlighted row.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		setCarnivalDatesCirclewhite();
		llCarnivalDate.setBackgroundResource(R.color.blue_slider_row_bg);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.white));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon_sel, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.transparent);
		tvSignOut.setTextColor(getResources().getColor(R.color.hint));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * sign out open all fragment close
	 */
	private void setSignOutTab() {
		// Highlights the sign-out row for the duration of the confirmation dialog shown by
		// logoutFromApp.
		setAllCircleBlack();
		llNotification.setBackgroundResource(R.color.transparent);
		tvNotifications
				.setTextColor(getResources().getColor(R.color.hint));
		tvNotifications.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.notification_icon, 0, 0, 0);
		llFeature.setBackgroundResource(R.color.transparent);
		tvFeatured.setTextColor(getResources().getColor(R.color.hint));
		tvFeatured.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon, 0, 0, 0);
		llCarnivalDate.setBackgroundResource(R.color.transparent);
		tvCarnivalDates.setTextColor(getResources().getColor(R.color.hint));
		tvCarnivalDates.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.calender_icon, 0, 0, 0);
		tvMyCarnivalInfo.setBackgroundResource(R.color.transparent);
		tvMyCarnivalInfo.setTextColor(getResources().getColor(R.color.hint));
		tvMyCarnivalInfo.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.carnival_icon, 0, 0, 0);
		tvTravelPackage.setBackgroundResource(R.color.transparent);
		tvTravelPackage.setTextColor(getResources().getColor(R.color.hint));
		tvTravelPackage.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.globe_icon, 0, 0, 0);
		tvContactUs.setBackgroundColor(getResources().getColor(
				R.color.contact_bg));
		tvContactUs.setTextColor(getResources().getColor(R.color.white));
		tvContactUs.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.featured_icon_sel, 0, 0, 0);
		tvSignOut.setBackgroundResource(R.color.blue_slider_row_bg);
		tvSignOut.setTextColor(getResources().getColor(R.color.white));
		tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.logout_icon_sel, 0, 0, 0);
		tvUserProfile.setTextColor(getResources().getColor(R.color.white));
	}

	/*
	 * notification open set Notification white Circle
	 */
	private void setNotificationCirclewhite() {
		// A white circle with header-coloured text is the selected form of a badge;
		// setAllCircleBlack restores the black form.
		tvNotificationCount
				.setBackgroundResource(R.drawable.menu_count_white_bg);
		tvNotificationCount.setTextColor(getResources().getColor(
				R.color.header));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Call Friend count Api
	 */
	void callFriendCount() {

		// Labels the request newItemCount before starting it. insertData treats any label other
		// than countMainMenuPost as a request-count result, so a result delivered there goes to
		// the badge branch. When offline, an alert appears and the badge keeps its value.
		action = "newItemCount";
		if (CommonUtils.isOnline(HomeActivity.this)) {
			new HomeAsync(action, this, null, false)
					.execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(HomeActivity.this);
		}

	}

	/**
	 * set Featured white Circle
	 */
	private void setFeaturedCircleWhite() {
		tvFeaturedCount.setBackgroundResource(R.drawable.menu_count_white_bg);
		tvFeaturedCount
				.setTextColor(getResources().getColor(R.color.header));
	}

	/**
	 * set Carnival dates white Circle
	 */
	private void setCarnivalDatesCirclewhite() {
		tvCarnivalCount.setBackgroundResource(R.drawable.menu_count_white_bg);
		tvCarnivalCount.setTextColor(getResources().getColor(R.color.header));
	}

	/**
	 * set all count circles black
	 */
	private void setAllCircleBlack() {
		// Every drawer style method calls this first, so at most one count badge is white at any
		// time.
		tvFeaturedCount.setBackgroundResource(R.drawable.menu_count_black_bg);
		tvFeaturedCount.setTextColor(getResources().getColor(R.color.white));
		tvCarnivalCount.setBackgroundResource(R.drawable.menu_count_black_bg);
		tvCarnivalCount.setTextColor(getResources().getColor(R.color.white));
		tvNotificationCount
				.setBackgroundResource(R.drawable.menu_count_black_bg);
		tvNotificationCount.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Home Tab select
	 */
	private void setHomeTab() {
		// Tab-bar scheme: the selected tab gets white text, the blue_bg_home background and its
		// selected icon, and the rest get black_text on white. Only the home tab shows the logo in
		// place of the header text.
		findSelectedTab = 0;
		setHomeIconHideText();
		tvHome.setTextColor(getResources().getColor(R.color.white));
		tvHome.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.home_icon_sel, 0, 0);
		tvHome.setBackgroundColor(getResources().getColor(R.color.blue_bg_home));
		tvCostume.setTextColor(getResources().getColor(R.color.black_text));
		tvCostume.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.custom_icon_sel, 0, 0);
		tvCostume.setBackgroundColor(getResources().getColor(R.color.white));
		tvEvent.setTextColor(getResources().getColor(R.color.black_text));
		tvEvent.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.event_icon, 0, 0);
		tvEvent.setBackgroundColor(getResources().getColor(R.color.white));
		tvMusic.setTextColor(getResources().getColor(R.color.black_text));
		tvMusic.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.music_icon, 0, 0);
		tvMusic.setBackgroundColor(getResources().getColor(R.color.white));
		tvDeals.setTextColor(getResources().getColor(R.color.black_text));
		tvDeals.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.deals_icon, 0, 0);
		tvDeals.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * Costume Tab click
	 */
	private void setCostumeTab() {
		// Recording 1 here is what lets onDrawerClosed restore the costume header later.
		findSelectedTab = 1;
		setTitleHideHomeIcon();
		tvHeader.setText(getString(R.string.costumes_small));
		tvHome.setTextColor(getResources().getColor(R.color.black_text));
		tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon,
				0, 0);
		tvHome.setBackgroundColor(getResources().getColor(R.color.white));
		tvCostume.setTextColor(getResources().getColor(R.color.white));
		tvCostume.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.custom_icon, 0, 0);
		tvCostume
				.setBackgroundColor(getResources().getColor(R.color.blue_bg_home));
		tvEvent.setTextColor(getResources().getColor(R.color.black_text));
		tvEvent.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.event_icon, 0, 0);
		tvEvent.setBackgroundColor(getResources().getColor(R.color.white));
		tvMusic.setTextColor(getResources().getColor(R.color.black_text));
		tvMusic.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.music_icon, 0, 0);
		tvMusic.setBackgroundColor(getResources().getColor(R.color.white));
		tvDeals.setTextColor(getResources().getColor(R.color.black_text));
		tvDeals.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.deals_icon, 0, 0);
		tvDeals.setBackgroundColor(getResources().getColor(R.color.white));

	}

	/**
	 * Events Tab click
	 */
	private void setEventsTab() {
		// Recording 2 lets the events header be restored after the drawer closes.
		findSelectedTab = 2;
		setTitleHideHomeIcon();
		tvHeader.setText(getString(R.string.events_small));
		tvHome.setTextColor(getResources().getColor(R.color.black_text));
		tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon,
				0, 0);
		tvHome.setBackgroundColor(getResources().getColor(R.color.white));
		tvCostume.setTextColor(getResources().getColor(R.color.black_text));
		tvCostume.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.custom_icon_sel, 0, 0);
		tvCostume.setBackgroundColor(getResources().getColor(R.color.white));
		tvEvent.setTextColor(getResources().getColor(R.color.white));
		tvEvent.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.event_icon_sel, 0, 0);
		tvEvent.setBackgroundColor(getResources().getColor(R.color.blue_bg_home));
		tvMusic.setTextColor(getResources().getColor(R.color.black_text));
		tvMusic.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.music_icon, 0, 0);
		tvMusic.setBackgroundColor(getResources().getColor(R.color.white));
		tvDeals.setTextColor(getResources().getColor(R.color.black_text));
		tvDeals.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.deals_icon, 0, 0);
		tvDeals.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * music Tab click
	 */
	private void setMusicTab() {
		// Recording 3 lets the music header be restored after the drawer closes.
		findSelectedTab = 3;
		setTitleHideHomeIcon();
		tvHeader.setText(getString(R.string.music_small));
		tvHome.setTextColor(getResources().getColor(R.color.black_text));
		tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon,
				0, 0);
		tvHome.setBackgroundColor(getResources().getColor(R.color.white));
		tvCostume.setTextColor(getResources().getColor(R.color.black_text));
		tvCostume.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.custom_icon_sel, 0, 0);
		tvCostume.setBackgroundColor(getResources().getColor(R.color.white));
		tvEvent.setTextColor(getResources().getColor(R.color.black_text));
		tvEvent.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.event_icon, 0, 0);
		tvEvent.setBackgroundColor(getResources().getColor(R.color.white));
		tvMusic.setTextColor(getResources().getColor(R.color.white));
		tvMusic.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.music_icon_sel, 0, 0);
		tvMusic.setBackgroundColor(getResources().getColor(R.color.blue_bg_home));
		tvDeals.setTextColor(getResources().getColor(R.color.black_text));
		tvDeals.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.deals_icon, 0, 0);
		tvDeals.setBackgroundColor(getResources().getColor(R.color.white));
	}

	/**
	 * Deals Tab click
	 */
	private void setDealsTab() {
		// Deals shows the featured string as its header, matching case 4 of
		// setActionBarTitleOnDrawerClosed.
		findSelectedTab = 4;
		setTitleHideHomeIcon();
		tvHeader.setText(getString(R.string.featured));
		tvHome.setTextColor(getResources().getColor(R.color.black_text));
		tvHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.home_icon,
				0, 0);
		tvHome.setBackgroundColor(getResources().getColor(R.color.white));
		tvCostume.setTextColor(getResources().getColor(R.color.black_text));
		tvCostume.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.custom_icon_sel, 0, 0);
		tvCostume.setBackgroundColor(getResources().getColor(R.color.white));
		tvEvent.setTextColor(getResources().getColor(R.color.black_text));
		tvEvent.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.event_icon, 0, 0);
		tvEvent.setBackgroundColor(getResources().getColor(R.color.white));
		tvMusic.setTextColor(getResources().getColor(R.color.black_text));
		tvMusic.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.music_icon, 0, 0);
		tvMusic.setBackgroundColor(getResources().getColor(R.color.white));
		tvDeals.setTextColor(getResources().getColor(R.color.white));
		tvDeals.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.deals_icon_sel, 0, 0);
		tvDeals.setBackgroundColor(getResources().getColor(R.color.blue_bg_home));
	}

	/**
	 * initialize Fragment
	 * 
	 * @param fragment
	 * @param addToBackStack
	 */
	protected void setFragment(Fragment fragment, boolean addToBackStack) {
		// Replaces whatever fragment fills the container. With addToBackStack, the back key can
		// undo the swap through onKeyDown, but every call in this class passes false. commit
		// throws if it runs after the activity has saved its state.
		ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.replace(mContainer.getId(), fragment);
		if (addToBackStack) {
			ftTransaction.addToBackStack(null);
		}
		ftTransaction.commit();
	}

	/**
	 * Detach fragment
	 */
	public void detachFragment() {
		// Skips when nothing is stored or the fragment is already detached, so repeated calls do
		// nothing further.
		if (fragment != null && !fragment.isDetached()) {
			FragmentTransaction detachTransaction = getSupportFragmentManager()
					.beginTransaction();
			detachTransaction.detach(fragment);
			detachTransaction.commit();
		}
	}

	/*
	 * ((non-Javadoc)
	 * 
	 * @see android.view.KeyEvent.Callback#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		switch (keyCode) {
		// The hardware menu key toggles the drawer like the action-bar icon, but sends no count
		// request and does no profile reload. Returning true consumes the key.
		case KeyEvent.KEYCODE_MENU:// MenuKeyInvoke
			if (!mDrawerLayout.isDrawerOpen(mDrawerMenu)) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (inputManager != null && getCurrentFocus() != null) {
					inputManager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				mDrawerLayout.openDrawer(mDrawerMenu);
				mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
						Gravity.START);
			} else {
				mDrawerLayout.closeDrawer(mDrawerMenu);
			}
			return true;
		case KeyEvent.KEYCODE_BACK:
			FragmentManager fm = getSupportFragmentManager();
			// Back first pops a fragment back-stack entry if there is one. With none, it offers to
			// leave only while HomeFragment is showing; on other tabs nothing happens here. Either
			// way false is returned without calling super.
			if (fm.getBackStackEntryCount() > 0) {
				fm.popBackStack();
				return true;
			} else {
				Fragment currentFragment = getSupportFragmentManager()
						.findFragmentById(mContainer.getId());
				if (currentFragment instanceof HomeFragment) {
					exitFromApp(getString(R.string.app_name),
							getString(R.string.are_you_go_out_app));
				}
				return false;
			}
		default:
			return super.onKeyDown(keyCode, e);
		}
	}

	/**
	 * Ask Permission when user press Back button
	 * 
	 * @param strTitle
	 * @param strMessage
	 */
	private void exitFromApp(String strTitle, String strMessage) {
		// Non-cancelable, so the user must choose. Yes starts the launcher home screen in a new
		// task, moving the app to the background without finishing this activity; No only closes
		// the dialog.
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(strMessage)
				.setCancelable(false)
				.setTitle(strTitle)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

								intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// if this button is clicked, just close
								// the dialog box and do nothing
							}
						});
		// show can throw when the activity's window is no longer valid; the exception is printed
		// instead of propagating.
		try {
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ask confirmation before logging out
	 * 
	 * @param strTitle
	 * @param strMessage
	 */
	private void logoutFromApp(String strTitle, String strMessage) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(strMessage)
				.setCancelable(false)
				.setTitle(strTitle)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int id) {

								// When online, labels the action logout and starts LogOutAsync;
								// customNotify acts only once action reads logout. Twitter tokens
								// are cleared at once, without waiting. When offline, a toast
								// appears and nothing is cleared, so the sign-out row stays
								// highlighted.
								if (CommonUtils.isOnline(HomeActivity.this)) {
									action = "logout";
									new LogOutAsync(HomeActivity.this).execute();
									logoutFromTwitter();
								} else {
									Toast.makeText(
											HomeActivity.this,
											"Please check your internet connection.",
											Toast.LENGTH_SHORT).show();
								}
							}

							// Blanks the stored Twitter token and secret and sets the logged-in
							// flag to false in the default shared preferences. commit writes
							// synchronously on this thread.
							private void logoutFromTwitter() {
								// Clear the shared preferences
								SharedPreferences mSharedPreferences = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext());
								SharedPreferences.Editor e = mSharedPreferences.edit();
								e.putString(
										ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN,
										"");
								e.putString(
										ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET,
										"");
								e.putBoolean(
										ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN,
										false);
								e.commit();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							// Resets only the sign-out row; the badges and other rows keep what
							// setSignOutTab gave them until the drawer closes.
							public void onClick(DialogInterface dialog, int id) {
								// reset the sign out row to its unselected look
								tvSignOut
										.setBackgroundResource(R.color.transparent);
								tvSignOut
										.setTextColor(getResources().getColor(R.color.hint));
								tvSignOut.setCompoundDrawablesWithIntrinsicBounds(
										R.drawable.logout_icon, 0, 0, 0);
							}
						});
		try {
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logout From Facebook method
	 */
	protected void logoutFromFacebook() {
		// Closes the active Facebook session if there is one. Otherwise it tries to reopen a
		// cached session without login UI (the false argument) so its token can still be cleared.
		// In every case the active session ends up null.
		Session openSession = Session.getActiveSession();
		if (openSession != null) {
			openSession.closeAndClearTokenInformation();
		} else {
			openSession = Session.openActiveSession(this, false, null);
			if (openSession != null) {
				openSession.closeAndClearTokenInformation();
			}
		}
		Session.setActiveSession(null);
	}

	/**
	 * Stores the fragment-supplied new-costume flag after the swap; commit runs the transaction
	 * later, so the flag is already set when the new fragment starts.
	 */
	@Override
	public void onCostumeSectionClick(boolean isNewCostume) {
		setFragment(new CostumeFragment(), false);
		setCostumeTab();
		carnivalApplication.setNewCostume(isNewCostume);
	}

	@Override
	public void onEventSectionClick(boolean isNewEvemt) {
		// Stores the new-event flag first, then swaps fragments and styles the tab.
		carnivalApplication.setNewEvent(isNewEvemt);
		setFragment(new EventsFragment(), false);
		setEventsTab();
	}

	@Override
	public void onMusicSectionClick(boolean isNewMusic) {
		// Same order as the events callback: flag, then fragment, then tab styling.
		carnivalApplication.setNewMusic(isNewMusic);
		setFragment(new MusicFragment(), false);
		setMusicTab();

	}

	@Override
	public void onBackToMusicTab() {
		// These back-to-tab callbacks only restyle the tab bar and header and update
		// findSelectedTab; the fragment already shown stays in place.
		setMusicTab();
	}

	@Override
	public void onBackToCostumeTab() {
		setCostumeTab();
	}

	@Override
	public void onBackToEventsTab() {
		setEventsTab();
	}

	@Override
	public void onBackToDelasTab() {
		setDealsTab();
	}

	@Override
	public void onBackToHomeTab() {
		setHomeTab();
	}

	@Override
	public void insertData(Object data) {
		// The cast expects a JsonResponseCommon; any other type throws ClassCastException.
		jsonResponseCommon = (JsonResponseCommon) data;
		// countMainMenuPost results fill the drawer counts. A null or empty notification or date
		// total leaves the previous text in place, while a null or empty friends value resets the
		// text to "0 following". For example, friends "1" shows "1 following" and "5" shows "5
		// following".
		if (action.equalsIgnoreCase("countMainMenuPost")) {
			if (jsonResponseCommon.totalNotifications != null && jsonResponseCommon.totalNotifications.length()>0) {
				tvNotificationCount.setText(jsonResponseCommon.totalNotifications.toString());
			}
			if (jsonResponseCommon.totalDates != null && jsonResponseCommon.totalDates.length()>0) {
				tvCarnivalCount.setText(jsonResponseCommon.totalDates.toString());
			}
			String totalFriends = jsonResponseCommon.friends;
			if (totalFriends != null && totalFriends.length() > 0) {
					if (totalFriends.equalsIgnoreCase("1")) {
						tvFollowers.setText(totalFriends.toString()+" "+"following");
					} else {
						tvFollowers.setText(totalFriends.toString()+" "+"following");
					}
			}else {
				tvFollowers.setText("0 following");
			}
		} else {
			// Any other action is read as a request-count result. A missing or empty count keeps
			// the previous value, which starts at "0". For example, "3" shows the badge with 3,
			// and "0" hides it. The frame is enabled in both cases so it becomes tappable.
			if (jsonResponseCommon.request_count != null
					&& jsonResponseCommon.request_count.length() > 0) {
				requestCount = jsonResponseCommon.request_count;
			}
			flFriendRequest.setEnabled(true);
			flFriendRequest.setFocusable(true);
			if (requestCount.equalsIgnoreCase("0")) {
				tvRequestCount.setVisibility(View.GONE);
			} else {
				tvRequestCount.setVisibility(View.VISIBLE);
				tvRequestCount.setText(requestCount);
			}
		}
	}

	@Override
	public void customNotify() {
		// Acts only on a finished logout. It nulls the application's filter lists, empties the
		// costume id, clears the Facebook session and saves loginStatus as false. It then opens
		// LogInActivity and finishes this one, so back cannot return to it.
		if (action.equalsIgnoreCase("logout")) {
			carnivalApplication.setAlBandId(null);
			carnivalApplication.setAlColorId(null);
			carnivalApplication.setAlCostumeId(null);
			carnivalApplication.setAlEventType(null);
			carnivalApplication.setAlYearId(null);
			carnivalApplication.setCostumeId("");
			logoutFromFacebook();
			CommonUtils.saveLoginPref(HomeActivity.this, "loginStatus", false);
			intent = new Intent(HomeActivity.this, LogInActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Load Number Of Friend Request
	 */
	@Override
	public void loadNotify(String strRequestCount) {
		// Uses the same badge logic as insertData's request-count branch, for a count passed
		// directly: "0" hides the badge, "12" shows 12, and null or empty keeps the previous
		// count.
		if (strRequestCount != null && strRequestCount.length() > 0) {
			requestCount = strRequestCount;
		}
		flFriendRequest.setEnabled(true);
		flFriendRequest.setFocusable(true);
		if (requestCount.equalsIgnoreCase("0")) {
			tvRequestCount.setVisibility(View.GONE);
		} else {
			tvRequestCount.setVisibility(View.VISIBLE);
			tvRequestCount.setText(requestCount);
		}
	}

}
