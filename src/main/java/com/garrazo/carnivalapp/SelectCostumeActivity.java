/*
 * Hosts three tabs (my favourites, our picks, popular), and each one swaps a new
 * SelectionCommonGridFragment into a single container while highlighting the chosen tab. onCreate
 * fills the TextView fields first, because the colour helpers and the click handler use them. It
 * then opens a coach-mark screen when the "select_costume_event" preference reads 0, and loads the
 * first tab. Each switch records the new fragment in the field that detachFragment acts on.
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

public class SelectCostumeActivity extends FragmentActivity implements View.OnClickListener {

	private TextView tvMyFavourite, tvOurPicks, tvPopuler;
	private Fragment fragment;
	private FragmentTransaction ftTransaction;
	private int coachMarkInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_costume);

		loadId();
		setMyFavouriteTab();
		// SelectEventsActivity reads this same key, so one stored value governs the coach mark on
		// both screens; the coach mark opens only when the value is 0.
		coachMarkInstance = CommonUtils.getIntPreferences(this, "select_costume_event");
		if (coachMarkInstance == 0) {
			Intent intent = new Intent(this, CoachMarksActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("screen", "select_costume");
			startActivity(intent);
		}
		// 111 goes as the first argument here, while the events screen passes 112. The second
		// argument is the tab index, 1 to 3, and must match the tab the preceding colour helper
		// highlighted.
		setFragment(new SelectionCommonGridFragment(111, 1));
	}

	@Override
	public void onClick(View v) {
		// Each case pairs a highlight helper with the matching tab index, for example the popular
		// tab with index 3. Any other view id falls to default and changes nothing.
		switch (v.getId()) {
		case R.id.tv_my_favorite_tab_costume:
			setMyFavouriteTab();
			setFragment(new SelectionCommonGridFragment(111, 1));
			break;
		case R.id.tv_our_picks_tab_costume:
			setOurPicksTab();
			setFragment(new SelectionCommonGridFragment(111, 2));
			break;
		case R.id.tv_popular_tab_costume:
			setPopulerTab();
			setFragment(new SelectionCommonGridFragment(111, 3));
			break;
		default:
			break;
		}
	}

	protected void setFragment(Fragment fragment) {
		this.fragment = fragment;
		this.ftTransaction = getSupportFragmentManager().beginTransaction();
		// Every switch, including the first load, pushes a back-stack entry.
		this.ftTransaction.replace(R.id.frame_conatiner_select_costume, fragment).addToBackStack(null);
		this.ftTransaction.commit();
	}

	/**
	 * This function is used to detach the current fragment.
	 */
	public void detachFragment() {
		// Only the fragment last passed to setFragment can be detached. Earlier tab fragments were
		// already removed by replace.
		if (fragment != null && !fragment.isDetached()) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.detach(fragment);
			ft.commit();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Whether super pops a back-stack entry or finishes, the following finish() ends the
		// activity, so one back press always leaves this screen.
		finish();
	}

	private void loadId() {
		tvMyFavourite = (TextView) findViewById(R.id.tv_my_favorite_tab_costume);
		tvOurPicks = (TextView) findViewById(R.id.tv_our_picks_tab_costume);
		tvPopuler = (TextView) findViewById(R.id.tv_popular_tab_costume);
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

	/**
	 * The three helpers differ only in which TextView gets the violet highlight; the other two are
	 * set to blue.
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

	@Override
	public void onDestroy() {
		// Dismisses any progress dialog CommonUtils still holds before the activity is torn down.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	private void setPopulerTab() {
		tvMyFavourite.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvOurPicks.setBackgroundColor(getResources().getColor(R.color.blue_bg_select_costume_tabs));
		tvPopuler.setBackgroundColor(getResources().getColor(R.color.violet_bg_my_favorite));
	}
}
