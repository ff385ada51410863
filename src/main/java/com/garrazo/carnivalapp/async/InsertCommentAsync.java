/*
 * Posts a comment in the background and tells the host activity when the server accepts it.
 * onPreExecute shows the shared progress dialog, doInBackground passes the stored action, costume
 * id, comment text, parent, ip and agent to WebServicesMethods.insertComment, and onPostExecute
 * dismisses the dialog before acting on the reply. The activity is the only receiver: the
 * constructor casts it to ParsingInterface, so an activity that does not implement it fails here
 * with ClassCastException.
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

public class InsertCommentAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
	private String actionName, costumeId, comment, comment_parent,
			agent,reqType, ip;
	private ProgressDialog mDialog;

	/**
	 * Note the order: ip comes before agent in this constructor, and doInBackground forwards them
	 * in that same order.
	 */
	public InsertCommentAsync(Activity activity,
			String actionName, String costumeId, String comment,
			String comment_parent, String ip, String agent, String reqType) {
		this.activity = activity;
		parsingInterface = (ParsingInterface) activity;
		this.costumeId = costumeId;
		this.actionName = actionName;
		this.comment = comment;
		this.comment_parent = comment_parent;
		this.ip = ip;
		this.reqType = reqType;
		this.agent = agent;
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
		return methods.insertComment(activity, actionName, costumeId, comment,
				comment_parent, ip, agent);
	}
	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);
		try {
			CommonUtils.dismissProgressDialog();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// A non-"200" code shows the server's responseMessage; a null reply or missing code shows
		// the generic not-responding text instead.
		if (result != null) {
			if (result.responseCode != null) {
				// Success carries no data back to the host; it only gets customNotify, so any
				// refresh of shown comments happens there.
				if (result.responseCode.equals("200")) {
					parsingInterface.customNotify();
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
