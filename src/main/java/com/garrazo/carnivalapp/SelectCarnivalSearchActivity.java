/*
 * Shows a pull-to-refresh list of carnival categories and returns the tapped one to the caller as
 * an activity result. onCreate wires the views and starts a fetch through getCarnivalData.
 * CarnivalSearchCategoryAsync then delivers its parsed list back through the ParsingInterface
 * callback insertData, which replaces the list field and binds a new adapter. The item click
 * handler reads from that same list field, so the positions it receives index the data the adapter
 * currently shows.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garrazo.carnivalapp.adapter.SelectCarnivalSearchAdapter;
import com.garrazo.carnivalapp.async.CarnivalSearchCategoryAsync;
import com.garrazo.carnivalapp.common.datamodel.SearchCategoryDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class SelectCarnivalSearchActivity extends Activity implements ParsingInterface, SwipeRefreshLayout.OnRefreshListener{

	private ListView lvSelectCarnival;
	private ArrayList<SearchCategoryDataModel> list;
	private SelectCarnivalSearchAdapter serach_adapter;
	private Context context;
	private ParsingInterface parsingInterface;
	private SwipeRefreshLayout swipeLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_carnival_serach);

		lvSelectCarnival=(ListView)findViewById(R.id.lv_select_carnival_search);
		list=new ArrayList<>();
		// Holds this activity as the callback target that the async task calls insertData on once
		// parsing ends.
		parsingInterface=this;
		context=this;
		swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setColorScheme(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, 
				android.R.color.holo_orange_light, 
				android.R.color.holo_red_light);
		// The fetch starts before the click listener is set; until insertData runs, list is empty
		// and the ListView has no adapter.
		getCarnivalData();
		lvSelectCarnival.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent returnIntent = new Intent();
				// The caller gets cat_id under "carnival_id" and name under "carnivalName", both
				// read from the list that insertData installed.
				returnIntent.putExtra("carnival_id", list.get(position).cat_id);
				returnIntent.putExtra("carnivalName", list.get(position).name);
				setResult(RESULT_OK, returnIntent);
				finish();

			}
		});
		
		ImageView ivBack=(ImageView)findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});


	}


	private void getCarnivalData() {
		// When offline, no task starts, the list keeps its current contents and only an alert is
		// shown.
		if(CommonUtils.isOnline(context))
		{

			CarnivalSearchCategoryAsync async=new  CarnivalSearchCategoryAsync(SelectCarnivalSearchActivity.this ,parsingInterface,"selectCarnival","");
			async.execute("");
		}
		else
		{
			CommonUtils.showIntenetConnectionAlert(context);	
		}
		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	@Override
	public void insertData(Object mData) {
		// The payload must be an ArrayList; each load builds a fresh adapter rather than updating
		// the previous one.
		list=(ArrayList<SearchCategoryDataModel>) mData;
		serach_adapter= new SelectCarnivalSearchAdapter(list, SelectCarnivalSearchActivity.this);
		lvSelectCarnival.setAdapter(serach_adapter);

	}
	@Override
	public void customNotify()
	{
		

	}

	@Override
	public void onDestroy() {
		// Dismisses any progress dialog CommonUtils holds, so it does not outlive this window.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// The spinner is cleared at once rather than when data arrives; the reload then goes
		// through the same online check as the first load.
		swipeLayout.setRefreshing(false);
		getCarnivalData();
	}

	

}
