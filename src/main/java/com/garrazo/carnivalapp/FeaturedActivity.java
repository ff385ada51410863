/*
 * Lists featured costumes, music and events. onCreate binds the views and starts FeaturedAsync
 * with this activity as its callback. The parsed JsonResponseCommon comes back through insertData,
 * which passes its three lists to one FeaturedAdapter on the list view.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrazo.carnivalapp.adapter.FeaturedAdapter;
import com.garrazo.carnivalapp.async.FeaturedAsync;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class FeaturedActivity extends Activity implements ParsingInterface {
	private ListView lvFeatured;
	private FeaturedAdapter adapter;
	private ArrayList<CommonDataModel> costumeItems;
	private ArrayList<CommonDataModel> eventItems;
	private ArrayList<CommonDataModel> musicItems;
	private JsonResponseCommon jsonResponseCommon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_featured);
		getIds();

		// The response is delivered back to insertData through ParsingInterface.
		new FeaturedAsync("featuredScreen", this).execute();
	}

	private void getIds() {
		lvFeatured = (ListView) findViewById(R.id.lv_featured);

		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FeaturedActivity.this.finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.finish();
	}

	@Override
	public void onDestroy() {
		// Dismisses the shared progress dialog before the activity goes away.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void customNotify() {
	}

	@Override
	public void insertData(Object mData) {
		jsonResponseCommon = (JsonResponseCommon) mData;

		costumeItems = jsonResponseCommon.costumeList;
		eventItems = jsonResponseCommon.eventList;
		musicItems = jsonResponseCommon.musicList;

		// The adapter takes the lists in the order costume, music, event, not the order the fields
		// are declared.
		adapter = new FeaturedAdapter(costumeItems, musicItems, eventItems,
				FeaturedActivity.this);
		lvFeatured.setAdapter(adapter);
	}
}
