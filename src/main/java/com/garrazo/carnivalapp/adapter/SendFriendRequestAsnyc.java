/*
 * Sends a friend-request action to the web service off the UI thread and reports the outcome.
 * onPreExecute shows the shared progress dialog. doInBackground calls sendFriendRequest with the
 * friend id, initiator id and action fixed at construction; the params passed to execute are
 * ignored. onPostExecute closes the dialog, then calls customNotify on the fragment for a "200"
 * response, or shows an alert otherwise.
 */
package com.garrazo.carnivalapp.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.FollowingAndRequestsFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class SendFriendRequestAsnyc extends
		AsyncTask<String, Void, JsonResponseCommon> {

	private ProgressDialog mDialog;
	private Context activity;
	private FollowingAndRequestsFragment followingAndRequestsFragment;
	private ParsingInterface parsingInterface;

	private String friendId;
	private String action;
	private String initiatorId;

	public SendFriendRequestAsnyc(Context context, String friendId,
			String initiatorUserId, String action,
			FollowingAndRequestsFragment followingAndRequestsFragment) {
		this.activity = context;
		this.friendId = friendId;
		this.action = action;
		initiatorId = initiatorUserId;
		// The fragment is kept only as its ParsingInterface, and customNotify is the one callback
		// used.
		this.parsingInterface = followingAndRequestsFragment;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// A failure to show the progress dialog is printed and ignored, so the request still
			// runs.
			CommonUtils.showProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected JsonResponseCommon doInBackground(String... params) {

		// Runs on the background thread and returns whatever the service call produced, including
		// null.
		JsonResponseCommon response = new WebServicesMethods()
				.sendFriendRequest(activity, friendId, initiatorId, action);

		return response;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);

		try {
			// The dialog is dismissed before the result is checked, so it closes on every outcome.
			CommonUtils.dismissProgressDialog();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// validate the result before notifying the listener
		if (result != null) {
			if (result.responseCode != null) {
				// The response code is compared as the string "200". Any other code shows the
				// server's own message in an alert.
				if (result.responseCode.equals("200")) {

					parsingInterface.customNotify();
				} else {

					CommonUtils.showAlertTitle(
							activity.getString(R.string.app_name),
							result.responseMessage, activity);

				}
			} else {
				// A response without a code and a null response produce the same not-responding
				// alert.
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
