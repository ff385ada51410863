/*
 * Runs a user search by name on a background thread and delivers the matching data to the
 * launching Activity, which must implement ParsingInterface. onPreExecute shows the shared
 * progress dialog, and doInBackground calls searchUsers with the stored name and action.
 * onPostExecute dismisses the dialog before it branches on the reply.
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

public class SearchUsersAsnyc extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private String searchUserName,action;
	private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
	

	public SearchUsersAsnyc(final Activity activity, String searchUserName,String action) {

		this.activity = activity;
		this.searchUserName = searchUserName;
		// Casting here makes construction fail with ClassCastException if the activity does not
		// implement ParsingInterface, instead of failing later in onPostExecute.
		parsingInterface = (ParsingInterface) activity;
		this.action = action;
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
		JsonResponseCommon response = new WebServicesMethods().searchUsers(activity, searchUserName,action);
		return response;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);

		try {
			// Only a NullPointerException from dismissing is caught; any other exception from this
			// call propagates.
			CommonUtils.dismissProgressDialog();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (result != null) {
			if (result.responseCode != null)

				if (result.responseCode.equals("200")) {
					// A "200" reply with no result data is accepted silently, with no callback and
					// no alert.
					if(result.result != null){
					parsingInterface.insertData(result.result);}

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
