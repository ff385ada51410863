/*
 * Shows a grid of events received in the "eventData" extra. The user can add more through
 * SelectEventsActivity (request code 106) and save to return the full list to the caller.
 * alEventModel is shared by the grid adapter, the merge in onActivityResult and the save handler.
 * Merged events therefore appear in the grid after notifyDataSetChanged and are included in the
 * saved result.
 */
package com.garrazo.carnivalapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.garrazo.carnivalapp.adapter.EditEventAdapter;
import com.garrazo.carnivalapp.common.datamodel.CommonDataModel;
import com.garrazo.carnivalapp.common.datamodel.EventsDataModel;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

import java.util.ArrayList;

public class SelectedEventsActivity extends Activity implements View.OnClickListener {

	private GridView gvSelectedEvent;
	private EditEventAdapter adapter;
	private ArrayList<EventsDataModel> alEventModel;
	private ImageView ivAddMoreSelectedEvent;
	private ImageView ivSave;
	private ArrayList<String> selectedEventsIds;
	private String lastSelectedEventUrl;
	private ArrayList<CommonDataModel> alSelectedData;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected_event);
		loadIdWithSetListeners();
		ivSave=(ImageView) findViewById(R.id.iv_save_select_event);
		gvSelectedEvent = (GridView) findViewById(R.id.gridview_selected_events);
		alEventModel=new ArrayList<EventsDataModel>();
		// The empty list created above is replaced at once; if the caller sent no "eventData",
		// alEventModel becomes null, which the save handler checks for.
		alEventModel = (ArrayList<EventsDataModel>) getIntent().getSerializableExtra("eventData");
		adapter = new EditEventAdapter(this,alEventModel);
		gvSelectedEvent.setAdapter(adapter);
		ivSave.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_save_select_event:
			ArrayList<String> selectedEventList=new ArrayList<String>();
			if(alEventModel!=null){
				// Collects IDs in grid order; events A then B give ["A", "B"].
				for (int i = 0; i < alEventModel.size(); i++) {
					selectedEventList.add(alEventModel.get(i).ID);
				}}
			// With a null or empty list the screen stays open with a toast instead of returning an
			// empty result.
			if(selectedEventList.size()>0){
				Intent intent =new Intent();
				// "FinalList" carries the full model objects, while "string_array_list" carries
				// only their IDs, in the same order.
				intent.putExtra("FinalList", alEventModel);
				intent.putStringArrayListExtra("string_array_list", selectedEventList);
				setResult(RESULT_OK, intent);
				finish();}else{
					Toast.makeText(this, "Please select at least one event.", Toast.LENGTH_SHORT).show();

				}
			break;

		case R.id.iv_addmore_selected_event:
			Intent inetent=new Intent(this,SelectEventsActivity.class);
			// Forwards the carnival_id this activity received. 106 is the request code that
			// onActivityResult checks.
			inetent.putExtra("carnival_id", getIntent().getStringExtra("carnival_id"));
			startActivityForResult(inetent, 106);
			break;


		default:
			break;
		}

	}
	private void loadIdWithSetListeners() {
		gvSelectedEvent = (GridView) findViewById(R.id.gridview_selected_events);
		ivAddMoreSelectedEvent = (ImageView) findViewById(R.id.iv_addmore_selected_event);
		ivAddMoreSelectedEvent.setOnClickListener(this);
		ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes, and cancelled results, are ignored.
		if(requestCode==106 && resultCode==RESULT_OK){
			if(data!=null){
				alSelectedData=new ArrayList<>();
				// The returned "finalEventData" items are CommonDataModel objects. Each one is
				// copied into an EventsDataModel by ID, thumbnail and title before it joins the
				// grid.
				alSelectedData=(ArrayList<CommonDataModel>) data.getSerializableExtra("finalEventData");
				if(alSelectedData!=null && alSelectedData.size()>0){
					for (int i = 0; i < alSelectedData.size(); i++) {
						if(alEventModel!=null &&alEventModel.size()>0){
							// add the event only if it is not already in the list
							boolean alreadySelected=false;
							for (int j = 0; j < alEventModel.size(); j++) {
								// IDs are compared ignoring case, so "ab" and "AB" count as the
								// same event. Each returned item is checked against the whole
								// current list, including items added earlier in this loop.
								if(alSelectedData.get(i).ID.equalsIgnoreCase(alEventModel.get(j).ID))
								{
									alreadySelected=true;
									break;
								}
							}
							if(!alreadySelected)
							{
								EventsDataModel model=new EventsDataModel();
								model.ID=alSelectedData.get(i).ID;
								model.post_thumnbail=alSelectedData.get(i).post_thumnbail;
								model.post_title=alSelectedData.get(i).post_title;
								// New events are appended after those already shown.
								alEventModel.add(model);}
							else{
								// One toast appears per duplicate, so returning three duplicates
								// queues three toasts.
								Toast.makeText(this, "You have already selected this event.", Toast.LENGTH_SHORT).show();
							}

							}
						else{

							// This branch runs only while the list is empty, which covers the
							// first returned item when nothing was preselected. Once that item is
							// added, later items go through the duplicate check.
							EventsDataModel model=new EventsDataModel();
							model.ID=alSelectedData.get(i).ID;
							model.post_thumnbail=alSelectedData.get(i).post_thumnbail;
							model.post_title=alSelectedData.get(i).post_title;
							alEventModel.add(model);
						}
					}


				}
				// Runs whenever data is non-null, even if nothing was added.
				adapter.notifyDataSetChanged();
			}
		}	
	}



	@Override
	public void onDestroy() {
		// Dismisses any progress dialog CommonUtils still holds before the activity is destroyed.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

}
