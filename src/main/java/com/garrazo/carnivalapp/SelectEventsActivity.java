/*
 * Offers the same three-tab layout as the costume screen, but for events. Each tab loads a
 * SelectionCommonGridFragment with first argument 112 and a tab index of 1 to 3 into one
 * container. onCreate must run loadId before setMyFavouriteTab, because the colour helpers use the
 * TextView fields that loadId fills. SelectedEventsActivity starts this screen for a result with a
 * "carnival_id" extra. This class itself reads no extras and sets no result.
 */
package com.garrazo.carnivalapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.SelectionCommonGridFragment;

import java.util.ArrayList;

public class SelectEventsActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tvMyFavourite, tvOurPicks, tvPopuler;
	private ImageView ivSaveIcon;
	private Fragment fragment ;
	private FragmentTransaction ftTransaction;
	private String lastEventUrl;
	private ArrayList<String> selectedEventList;
	private int coachMarkInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_events);

		loadId();
		setMyFavouriteTab();
		// The key is shared with SelectCostumeActivity. Only the "screen" extra differs, telling
		// CoachMarksActivity which screen asked.
		coachMarkInstance = CommonUtils.getIntPreferences(this, "select_costume_event");
		if (coachMarkInstance == 0) {
			Intent intent = new Intent(this, CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "select_event");
			startActivity(intent);
		}
		// The initial fragment uses tab index 1 to match the favourite highlight set just above.
		setFragment(new SelectionCommonGridFragment(112, 1));

	}

	@Override
	public void onClick(View v) {
		// The switch has no default, so clicks from other registered views fall through without
		// effect.
		switch (v.getId()) {
		case R.id.tv_my_favorite_tab_event:
			setMyFavouriteTab();
			setFragment(new SelectionCommonGridFragment(112, 1));
			break;
		case R.id.tv_our_picks_tab_event:
			setOurPicksTab();
			setFragment(new SelectionCommonGridFragment(112, 2));
			break;
		case R.id.tv_popular_tab_event:
			setPopulerTab();
			setFragment(new SelectionCommonGridFragment(112, 3));
			break;
		}
	}

	protected void setFragment(Fragment fragment) {
		this.fragment = fragment;
		this.ftTransaction = getSupportFragmentManager().beginTransaction();
		// Each replace adds a back-stack entry. onBackPressed still finishes the activity after
		// super, so these entries are never walked back one by one.
		this.ftTransaction.replace(R.id.frame_conatiner_select_events, fragment).addToBackStack(null);
		this.ftTransaction.commit();
	}

	/**
	 * This function is used to detach the current fragment.
	 */
	public  void detachFragment() {
		// Acts only on the fragment most recently set. A fragment that is already detached is left
		// alone.
		if(fragment!=null && !fragment.isDetached())
		{
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}
	}


	private void loadId() {
		tvMyFavourite = (TextView) findViewById(R.id.tv_my_favorite_tab_event);
		tvOurPicks = (TextView) findViewById(R.id.tv_our_picks_tab_event);
		tvPopuler = (TextView) findViewById(R.id.tv_popular_tab_event);
		ivSaveIcon = (ImageView) findViewById(R.id.iv_save_select_event);
		ivSaveIcon.setOnClickListener(this);
		tvPopuler.setOnClickListener(this);
		tvMyFavourite.setOnClickListener(this);
		tvOurPicks.setOnClickListener(this);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * Exactly one tab shows the violet highlight; the helper chosen must match the tab index
	 * passed to the fragment.
	 */
	private void setMyFavouriteTab() {
		tvMyFavourite.setBackgroundColor(getResources().getColor(R.color.violet_bg_my_favorite));
		tvOurPicks.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvPopuler.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
	}

	private void setOurPicksTab() {
		tvMyFavourite.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvOurPicks.setBackgroundColor(getResources().getColor(R.color.violet_bg_my_favorite));
		tvPopuler.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
	}


	private void setPopulerTab() {
		tvMyFavourite.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvOurPicks.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvPopuler.setBackgroundColor(getResources().getColor(R.color.violet_bg_my_favorite));
	}


	@Override
	public void onDestroy() {
		// Dismisses any progress dialog CommonUtils holds so it does not outlive the activity.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

}
