/*
 * Shows a friend's profile with three tabs for costumes, events and song picks. Each tab is loaded
 * as a FriendsCostumeEventMusicFragment, numbered 1, 2 or 3, into one frame container. Before each
 * tab fragment is set, the "common_int_variable" preference is written: 107, 105 or 104. The value
 * 201 is written before PlanYourTripActivity starts. setIds must run before setListenres and the
 * tab methods, since they use the views it finds.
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
import android.widget.Toast;

import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.FriendsCostumeEventMusicFragment;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class FriendsProfileActivity extends FragmentActivity implements
		View.OnClickListener, ParsingInterface {

	private TextView tvSelectCarnival;
	private TextView tvAddTrip;
	private TextView tvHeaderFriendName;
	private TextView tvfrinedName;
	private TextView tvfriendCarnivalname;
	private ImageView ivProfileImage;
	private TextView tvCostumeCount;
	private TextView tvEventCount;
	private TextView tvSongsPicks;
	private LinearLayout llCostume;
	private LinearLayout llEvents;
	private LinearLayout llSongsPicks;
	private FragmentTransaction ftTransaction;
	private String userId = "";
	private JsonResponseCommon jsonResponseCommon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends_profile);

		userId = getIntent().getStringExtra("userID");

		setIds();
		setListenres();
		setCostumeTab();

		// Same steps as tapping the costume tab, so the screen opens on costumes with the
		// preference at 107.
		CommonUtils.saveIntPreferences(
				FriendsProfileActivity.this, "common_int_variable", 107);
		setFragment(new FriendsCostumeEventMusicFragment(1));
	}

	@Override
	public void onDestroy() {
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		// Only the five views registered in setListenres reach this switch.
		switch (view.getId()) {

		case R.id.tv_selectCarnival_MyFriendsProfile:
			// Selecting a carnival only shows a toast; nothing else happens.
			Toast.makeText(FriendsProfileActivity.this,
					"Work in progress.", Toast.LENGTH_SHORT).show();
			break;

		case R.id.tv_addTrip_MyFriendsProfile:
			// The preference is written before the trip screen starts, so it is already saved when
			// that activity is created.
			CommonUtils.saveIntPreferences(
					FriendsProfileActivity.this, "common_int_variable", 201);
			Intent intent = new Intent(FriendsProfileActivity.this,
					PlanYourTripActivity.class);
			startActivity(intent);
			break;

		case R.id.llCostumesTab_myFiendsProfile:
			setCostumeTab();
			CommonUtils.saveIntPreferences(
					FriendsProfileActivity.this, "common_int_variable", 107);
			setFragment(new FriendsCostumeEventMusicFragment(1));
			break;

		case R.id.llEventsTab_myFriendsProfile:
			setEventsTab();
			CommonUtils.saveIntPreferences(
					FriendsProfileActivity.this, "common_int_variable", 105);
			setFragment(new FriendsCostumeEventMusicFragment(2));
			break;

		case R.id.llSongPicksTab_myFriendsProfile:
			setSongPicksTab();
			CommonUtils.saveIntPreferences(
					FriendsProfileActivity.this, "common_int_variable", 104);
			setFragment(new FriendsCostumeEventMusicFragment(3));
			break;

		default:
			break;
		}

	}

	private void setIds() {
		tvSelectCarnival = (TextView) findViewById(R.id.tv_selectCarnival_MyFriendsProfile);
		tvAddTrip = (TextView) findViewById(R.id.tv_addTrip_MyFriendsProfile);
		tvHeaderFriendName = (TextView) findViewById(R.id.tv_myFriendsProfileHeaderBar);
		tvfrinedName = (TextView) findViewById(R.id.tv_userName_myFriendProfile);
		tvfriendCarnivalname = (TextView) findViewById(R.id.tv_carnival_myFriendProfile);
		ivProfileImage = (ImageView) findViewById(R.id.iv_user_myFiendsProfile);
		tvCostumeCount = (TextView) findViewById(R.id.tv_costumeCount_myFriendProfile);
		tvEventCount = (TextView) findViewById(R.id.tv_eventsCount_myFriendProfile);
		tvSongsPicks = (TextView) findViewById(R.id.tv_songsCount_myFriendProfile);
		llCostume = (LinearLayout) findViewById(R.id.llCostumesTab_myFiendsProfile);
		llEvents = (LinearLayout) findViewById(R.id.llEventsTab_myFriendsProfile);
		llSongsPicks = (LinearLayout) findViewById(R.id.llSongPicksTab_myFriendsProfile);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FriendsProfileActivity.this.finish();
			}
		});
	}

	private void setListenres() {
		tvSelectCarnival.setOnClickListener(this);
		tvAddTrip.setOnClickListener(this);
		llCostume.setOnClickListener(this);
		llEvents.setOnClickListener(this);
		llSongsPicks.setOnClickListener(this);
	}

	private void setCostumeTab() {
		// Each tab method sets all three backgrounds, so exactly one tab looks selected. The
		// costume tab uses green_text while the others use friend_tab_bg.
		llCostume.setBackgroundResource(R.color.green_text);
		llEvents.setBackgroundResource(R.color.transparent);
		llSongsPicks.setBackgroundResource(R.color.transparent);
	}

	private void setEventsTab() {
		llCostume.setBackgroundResource(R.color.transparent);
		llEvents.setBackgroundResource(R.color.friend_tab_bg);
		llSongsPicks.setBackgroundResource(R.color.transparent);
	}

	private void setSongPicksTab() {
		llCostume.setBackgroundResource(R.color.transparent);
		llEvents.setBackgroundResource(R.color.transparent);
		llSongsPicks.setBackgroundResource(R.color.friend_tab_bg);
	}

	protected void setFragment(Fragment fragment) {
		// A new transaction is needed on each call, since a transaction is committed only once.
		// Each tab tap also adds a back stack entry.
		ftTransaction = getSupportFragmentManager().beginTransaction();
		ftTransaction.replace(R.id.frameContainer_myFriendsProfile, fragment)
				.addToBackStack(null);
		ftTransaction.commit();
	}

	@Override
	public void onBackPressed() {
		// super handles back first, popping a fragment entry if one exists. finish then closes the
		// activity anyway, so back never just steps between tabs.
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void customNotify() {
	}

	/**
	 * Both ParsingInterface callbacks are empty, so any data delivered to this activity is
	 * ignored.
	 */
	@Override
	public void insertData(Object mData) {
	}
}
