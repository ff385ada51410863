/*
 * Sends a friend-request action to the server off the UI thread and passes the reply's result to a
 * ParsingInterface callback. The constructor stores the ids, the action and the callback.
 * onPreExecute shows the shared progress dialog, and doInBackground makes the blocking
 * sendFriendRequest call. onPostExecute then dismisses the dialog and either forwards the data or
 * shows an alert. Arguments passed to execute are ignored, since all inputs come from the
 * constructor.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class SearchSendFriendRequestAsnyc  extends AsyncTask<String, Void, JsonResponseCommon> {
	private Context activity;
	private String initiatorId;
	private String friendId;
	private String action;
	private ParsingInterface parsingInterface;
	private ProgressDialog mDialog;
	

	/**
	 * The Activity is kept only as a Context. The callback is supplied separately, so it need not
	 * be the same object as the activity.
	 */
	public SearchSendFriendRequestAsnyc(final Activity activity, String friendId, String initiatorId, String action, final ParsingInterface parsingInterface) {

		this.activity = activity;
		this.friendId = friendId;
		this.action = action;
		this.initiatorId = initiatorId;
		this.parsingInterface = parsingInterface;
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
		JsonResponseCommon response = new WebServicesMethods().sendFriendRequest(activity, friendId, initiatorId, action);
		return response;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);

		try {
			// Only NullPointerException is swallowed here, while the show call above catches any
			// Exception.
			CommonUtils.dismissProgressDialog();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// There are three outcomes. A "200" code hands result.result to the callback, and any
		// other code shows the server's responseMessage. A missing result or a missing code shows
		// the generic serverIsNotResponding text.
		if (result != null) {
			if (result.responseCode != null)

				if (result.responseCode.equals("200")) {
					parsingInterface.insertData(result.result);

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
