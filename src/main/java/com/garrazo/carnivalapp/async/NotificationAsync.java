/*
 * Loads user-scoped data for an action in the background and delivers the part chosen by a
 * caller-supplied code. The action and user id go to WebServicesMethods.commonUserIdAndAction
 * between showing and dismissing the shared progress dialog. The receiver is the fragment when one
 * is passed, otherwise the activity, and whichever is used must implement ParsingInterface or the
 * constructor's cast throws ClassCastException.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class NotificationAsync extends
		AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterFace;
	private String actionName, userId;
	private int selectedActivity;
	private Fragment fragment;
	private ProgressDialog mDialog;

	public NotificationAsync(String actionName, String userId,
			Activity activity, int selectedActivity, Fragment fragment) {
		this.activity = activity;
		this.actionName = actionName;
		this.userId = userId;
		this.selectedActivity = selectedActivity;
		this.fragment = fragment;
		if (fragment != null)
			parsingInterFace = (ParsingInterface) fragment;
		else
			parsingInterFace = (ParsingInterface) activity;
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
		WebServicesMethods methods = new WebServicesMethods();
		JsonResponseCommon result = methods.commonUserIdAndAction(actionName,
				userId, activity);
		return result;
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

			if (result.responseCode != null) {
				if (result.responseCode.equals("200")) {
					// The code selects the payload: 103 sends the whole reply, 102 sends
					// notificationList and 3 sends myTripList; any other code leaves a "200" reply
					// unused with no alert. Unlike MyFavouriteCommonAsync, the chosen list is not
					// checked for null, so the receiver may be handed null.
					if (selectedActivity == 103) {
						parsingInterFace.insertData(result);

					} else if (selectedActivity == 102) {
						parsingInterFace.insertData(result.notificationList);
					} else if (selectedActivity == 3) {
						parsingInterFace.insertData(result.myTripList);
					}
				} else {
					CommonUtils.showAlertTitle(
							activity.getString(R.string.app_name),
							result.responseMessage, activity);
				}
			} else {
				CommonUtils.showAlertTitle(
						activity.getString(R.string.app_name),
						activity.getString(R.string.serverIsNotResponding),
						activity);
			}
		} else {
			CommonUtils.showAlertTitle(activity.getString(R.string.app_name),
					activity.getString(R.string.serverIsNotResponding),
					activity);
		}
	}

}
