/*
 * Saves edits to a trip by sending its title, description, costume, dates, selected event ids and
 * trip id to the server in the background. On success it closes the calling Activity. The
 * constructor only copies its arguments, and the progress dialog wraps the blocking updateYourTrip
 * call. onPostExecute shows a toast and finishes the activity for a "200" reply, or shows an alert
 * otherwise.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class UpdateTravelAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	
	private Activity activity;
	private ParsingInterface parsingInterFace;
    private ProgressDialog mDialog;
    private String costumeId,actionName,userId,tripStartDate,tripEndDate,tripTitle,tripDiscription,tripId;
    private ArrayList<String> selectedeventList;
    
	/**
	 * The event id list is stored by reference, and the same list object is later handed to
	 * updateYourTrip. Changes the caller makes to it before doInBackground runs are therefore
	 * visible to that call.
	 */
	public UpdateTravelAsync(String userId, final String tripDiscription, String costumeIdtravel, String tripTitle, final String tripStartDate, String tripEndDate, final String actionName,
			ArrayList<String> selectedEventsIds, String tripId, final Activity activity) {
		
		this.activity = activity;
		this.userId = userId;
		this.actionName = actionName;
		this.costumeId = costumeIdtravel;
		this.tripStartDate = tripStartDate;
		this.tripEndDate = tripEndDate;
		selectedeventList = selectedEventsIds;
		this.tripTitle = tripTitle;
		this.tripDiscription =tripDiscription;
		this.tripId = tripId;

		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		try {
			CommonUtils.showProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected JsonResponseCommon doInBackground(String... params) {
		// The argument order here differs from the constructor's: actionName and the event list
		// come before tripEndDate, followed by tripId and the activity.
		JsonResponseCommon response = new WebServicesMethods().updateYourTrip(userId, tripDiscription, costumeId, tripTitle, tripStartDate, actionName, selectedeventList, tripEndDate, tripId, activity);
		return response;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);

		try {
			CommonUtils.dismissProgressDialog();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (result != null) {
			if (result.responseCode != null)

				if (result.responseCode.equals("200")) {
					// The toast is shown before finish, and the activity stays open on any failure
					// path.
					CommonUtils.printToast(activity, "Your trip has been saved successfully.");
					activity.finish();
				} else {
					CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
				}
			else {
				CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
			}
		} else {
			CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
		}
	}

}
