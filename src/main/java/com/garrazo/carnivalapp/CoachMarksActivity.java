/*
 * Shows a help overlay image chosen by the "screen" intent extra and records, as int preferences,
 * which screens' overlays have been seen. onCreate loads the four stored flags, picks the image
 * for the named screen and sets that screen's flag to 1. The "Got it" button then writes all four
 * flags back and closes the activity. A value of 1 marks a screen as seen.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garrazo.carnivalapp.common.utils.BitmapResLoader;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

public class CoachMarksActivity extends Activity {
	private ImageView ivCoachMark;
	private Context context;
	private Button btnGotIt;
	private String screenName;

	/**
	 * Each field mirrors one preference key: "costume", "home", "plan_trip" and
	 * "select_costume_event".
	 */
	private int costumeEventInstance = 0;
	private int homeInstance = 0;
	private int planTripInstance = 0;
	private int selectEventCostumeInstance = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coach_marks);

		context = this;
		// Start from the stored flags, so "Got it" leaves the other screens' flags as they are.
		homeInstance = CommonUtils.getIntPreferences(context, "home");
		costumeEventInstance = CommonUtils.getIntPreferences(context, "costume");
		planTripInstance = CommonUtils.getIntPreferences(context, "plan_trip");
		selectEventCostumeInstance = CommonUtils.getIntPreferences(context, "select_costume_event");

		ivCoachMark = (ImageView) findViewById(R.id.iv_coach_mark);
		btnGotIt = (Button) findViewById(R.id.btn_got_it);

		// The caller must pass a "screen" extra, since it is compared without a null check. A name
		// matching no branch shows no image and changes no flag.
		screenName = getIntent().getStringExtra("screen");

		if (screenName.equalsIgnoreCase("home")) {
			// The image is decoded with a requested size of 480 by 800.
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.search_background, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);
			homeInstance = 1;
		} else if (screenName.equalsIgnoreCase("costume")) {
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.event_bg, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);
			costumeEventInstance = 1;
		} else if (screenName.equalsIgnoreCase("event")) {
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.event_bg, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);
			costumeEventInstance = 1;
		} else if (screenName.equalsIgnoreCase("plan_trip")) {
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.trip_bg, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);
			planTripInstance = 1;
		} else if (screenName.equalsIgnoreCase("select_costume")) {
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.select_bg, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);

			// The two select screens move the button to the bottom centre instead of its layout
			// position.
			btnGotIt.setGravity(Gravity.BOTTOM);

			// Fresh params start with a zero bottom margin, so the += below leaves it at 100
			// pixels.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

			params.bottomMargin += 100;

			btnGotIt.setLayoutParams(params);
			selectEventCostumeInstance = 1;
		} else if (screenName.equalsIgnoreCase("select_event")) {
			Bitmap scaledBitmap = BitmapResLoader.decodeBitmapFromResource(
					Bitmap.Config.ARGB_8888, getResources(),
					R.drawable.select_bg, 480, 800);
			ivCoachMark.setImageBitmap(scaledBitmap);

			btnGotIt.setGravity(Gravity.BOTTOM);

			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

			params.bottomMargin += 100;

			btnGotIt.setLayoutParams(params);
			selectEventCostumeInstance = 1;
		}

		btnGotIt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All four flags are written on every tap; a screen not shown this time keeps its
				// stored value. "select_costume" and "select_event" share the "select_costume_event"
				// key.
				CommonUtils.saveIntPreferences(context, "home", homeInstance);
				CommonUtils
						.saveIntPreferences(context, "costume", costumeEventInstance);
				CommonUtils.saveIntPreferences(context, "plan_trip",
						planTripInstance);
				CommonUtils.saveIntPreferences(context,
						"select_costume_event", selectEventCostumeInstance);

				// Closes only after all four flags are saved.
				finish();
			}
		});
	}
}
