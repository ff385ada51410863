/*
 * Sends a friend-request action using a Context and, on success, calls customNotify on the given
 * FollowingAndRequestsFragment instead of passing data back. The Context is used for the dialog,
 * the service call and the string lookups for alerts. Control runs from showing the dialog,
 * through the blocking sendFriendRequest call on the worker thread, to dismissing it and branching
 * on the reply.
 */
package com.garrazo.carnivalapp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.FollowingAndRequestsFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class SendFriendRequestAsnyc extends AsyncTask<String, Void, JsonResponseCommon> {
	private Context activity;
	private String initiatorId;
	private String friendId;
	private String action;
	private ParsingInterface parsingInterface;
	private ProgressDialog mDialog;
	private FollowingAndRequestsFragment followingAndRequestsFragment;
	

	/**
	 * The fragment is stored only as the ParsingInterface callback, so its class must implement
	 * that interface. The first argument may be any Context.
	 */
	public SendFriendRequestAsnyc(Context activity, String friendId, String initiatorId, String action, FollowingAndRequestsFragment followingAndRequestsFragment) {

		this.activity = activity;
		this.friendId = friendId;
		this.action = action;
		this.initiatorId = initiatorId;
		this.parsingInterface = followingAndRequestsFragment;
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
		// Prints the friend id, initiator id and action to standard output before the request, for
		// example "friendId42", with no separator between the label and the value.
		System.out.println("friendId"+friendId);
		System.out.println("initiatorId"+initiatorId);

		System.out.println("action"+action);

		JsonResponseCommon response = new WebServicesMethods().sendFriendRequest(activity,friendId,initiatorId, action);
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
					// Success carries no data to the caller; customNotify is the only signal.
					// Failures appear only as alerts built from the Context's strings.
					parsingInterface.customNotify();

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
