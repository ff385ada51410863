/*
 * Displays one user's profile with three switchable tabs for favourites, connections and trips.
 * onCreate reads the user id, picture URL and name from intent extras, starts a count request that
 * is given this activity, and fills the header. insertData writes three totals from a
 * JsonResponseCommon into the header counters. Each tab click recolours the three indicator bars
 * and replaces the shared container with a new fragment carrying the user id. customNotify reopens
 * favourites, while updateUI and deletTrip select the trips bar and show
 * MyTripsMyCarnivalInfoFragment.
 */
package com.garrazo.carnivalapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.async.CountCommonAsync;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.MyTripsMyCarnivalInfoFragment;
import com.garrazo.carnivalapp.fragment.ProfileConnectionsFragment;
import com.garrazo.carnivalapp.fragment.ProfileFavoriteFragment;
import com.garrazo.carnivalapp.fragment.ProfileTripsFragment;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;
import com.garrazo.carnivalapp.interfaces.ParsingInterfaceNew;
import com.squareup.picasso.Picasso;

public class ProfileActivity extends FragmentActivity implements
		View.OnClickListener, ParsingInterface,ParsingInterfaceNew {

	private ImageView ivUser, ivAddUser;
	private TextView tvTripCount, tvFriendCount, tvFavoriteCount, tvUserName;
	private View viewFavSelect, viewConnectionsSelect, viewTripsSelect;
	private JsonResponseCommon jsonResponseCommon;
	private LinearLayout llFavouriteTab, llConnectionsTab, llMyTrips;
	/**
	 * Reused by onClick for the fragment and arguments built on each tab click.
	 */
	private Fragment fragment;
	private Bundle bundle;
	private String userId;
	private String profilePic,userName;
	private FragmentTransaction ftTransaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		// The same "userID" value is later passed to every tab fragment as an argument.
		userId = getIntent().getStringExtra("userID");
		profilePic=getIntent().getStringExtra("profilePic");
		userName=getIntent().getStringExtra("userName");
		// With no connection the counters keep their layout text and only an alert is shown.
		if (CommonUtils.isOnline(ProfileActivity.this)) {
			new CountCommonAsync("getMyFavoriteCostume", "costumes", userId,
					ProfileActivity.this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(ProfileActivity.this);
		}

		setIds();
		setListeners();
		// Picasso loads the image off the main thread, and only a non-empty URL is requested.
		if (profilePic!=null && profilePic.length()>0) {
			Picasso.with(ProfileActivity.this).load(profilePic).into(ivUser);
		}
		if (userName!=null && userName.length()>0) {
			tvUserName.setText(userName);
			// Shows the name in upper case without changing the stored string.
			tvUserName.setAllCaps(true);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calling finish() after super closes the activity in every case.
		finish();
	}

	/**
	 * Each call swaps the single container's content for the given fragment and records the change
	 * on the back stack. commitAllowingStateLoss does not throw if state was already saved, so it
	 * can be reached from callbacks that arrive late.
	 */
	protected void setFragment(Fragment fragment) {
		ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.replace(R.id.frame_cantainer_my_carnival_info, fragment)
				.addToBackStack(null);
		ftTransaction.commitAllowingStateLoss();
	}

	private void setIds() {
		llFavouriteTab = (LinearLayout) findViewById(R.id.llFavouritesTab_myCarnivalInfo);
		llConnectionsTab = (LinearLayout) findViewById(R.id.llFriendsTab_myCarnivalInfo);
		llMyTrips = (LinearLayout) findViewById(R.id.llmyTripsTab_myCarnivalInfo);

		ivUser = (ImageView) findViewById(R.id.iv_user);
		tvUserName = (TextView) findViewById(R.id.tv_user_name);
		ivAddUser = (ImageView) findViewById(R.id.iv_add_user);

		// The three counter views are looked up by IDs whose names differ from the field names,
		// and insertData fills them in this pairing.
		tvFavoriteCount = (TextView) findViewById(R.id.tv_costumeCount_myFriendProfile);
		tvFriendCount = (TextView) findViewById(R.id.eventsCount_myFriendProfile);
		tvTripCount = (TextView) findViewById(R.id.tv_songsCount_myFriendProfile);

		viewFavSelect = findViewById(R.id.view_fav_select);
		viewConnectionsSelect = findViewById(R.id.view_connections_select);
		viewTripsSelect = findViewById(R.id.view_trips_select);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void setListeners() {
		llFavouriteTab.setOnClickListener(this);
		llConnectionsTab.setOnClickListener(this);
		llMyTrips.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tab case follows one order: highlight the bar, build a fresh fragment, attach the
		// user id as "userID", then swap it in.
		switch (v.getId()) {
		case R.id.llFavouritesTab_myCarnivalInfo:
			setFavoriteTab();
			fragment = new ProfileFavoriteFragment();
			bundle = new Bundle();
			bundle.putString("userID", userId);
			fragment.setArguments(bundle);
			setFragment(fragment);
			break;
		case R.id.llFriendsTab_myCarnivalInfo:
			setFriendsTab();
			fragment = new ProfileConnectionsFragment();
			bundle = new Bundle();
			bundle.putString("userID", userId);
			fragment.setArguments(bundle);
			setFragment(fragment);
			break;

		case R.id.llmyTripsTab_myCarnivalInfo:
			setMyTripTab();
			fragment = new ProfileTripsFragment();
			bundle = new Bundle();
			bundle.putString("userID", userId);
			fragment.setArguments(bundle);
			setFragment(fragment);
			break;

		case R.id.iv_search:
			Intent intent = new Intent(ProfileActivity.this,
					SearchUsersActivity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * The bar under the chosen tab turns orange and the other two go light gray, so only one bar
	 * is ever highlighted.
	 */
	private void setFavoriteTab() {
		viewFavSelect.setBackgroundResource(R.color.orange);
		viewConnectionsSelect.setBackgroundResource(R.color.lightgray02);
		viewTripsSelect.setBackgroundResource(R.color.lightgray02);
	}

	private void setFriendsTab() {
		viewFavSelect.setBackgroundResource(R.color.lightgray02);
		viewConnectionsSelect.setBackgroundResource(R.color.orange);
		viewTripsSelect.setBackgroundResource(R.color.lightgray02);
	}

	private void setMyTripTab() {
		viewFavSelect.setBackgroundResource(R.color.lightgray02);
		viewConnectionsSelect.setBackgroundResource(R.color.lightgray02);
		viewTripsSelect.setBackgroundResource(R.color.orange);
	}

	@Override
	public void insertData(Object mData) {
		// The argument is cast to JsonResponseCommon, and its three totals are shown as text.
		jsonResponseCommon = (JsonResponseCommon) mData;
		tvFavoriteCount.setText(jsonResponseCommon.totalfavoriteCostume
				.toString());
		tvTripCount.setText(jsonResponseCommon.totalTripCount.toString());
		tvFriendCount.setText(jsonResponseCommon.totalFriendCount.toString());
	}
	
	 public void deletTrip() {
			setMyTripTab();
			// Skips the fragment swap once the activity is closing.
			if (!this.isFinishing()) {
				setFragment(new MyTripsMyCarnivalInfoFragment());
			}
		}

	@Override
	public void customNotify() {
		// Local variables here shadow the fields of the same names, so the fields keep the last
		// tab's values.
		Fragment fragment = new ProfileFavoriteFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userID", userId);
		fragment.setArguments(bundle);
		setFragment(fragment);
	}
	
	 @Override
	public void onDestroy() {
		// Closes the progress dialog held through CommonUtils before the activity is destroyed.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
	 
	@Override
	public void updateUI() {
		setMyTripTab();
		if (!this.isFinishing()) {
			setFragment(new MyTripsMyCarnivalInfoFragment());
		}

	}

}
