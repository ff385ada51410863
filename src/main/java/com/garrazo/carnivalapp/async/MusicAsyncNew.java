/*
 * Runs a music-event request identified only by an action name and gives a successful reply to a
 * MusicFragment. onPreExecute shows the shared progress dialog, doInBackground calls
 * WebServicesMethods.musicEventNew with the action and activity, and onPostExecute dismisses the
 * dialog before branching. Unlike MusicAsync, it sends no type, paging or user id, does not look
 * at musicList, and calls only insertData, never customNotify.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.MusicFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class MusicAsyncNew extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
	private String actionName;
	private ProgressDialog mDialog;

	/**
	 * The fragment becomes the receiver directly; the activity serves only for the dialog, the
	 * request context and the alert strings.
	 */
	public MusicAsyncNew(String actionName, Activity activity,
			MusicFragment musicFragment) {
		this.activity = activity;
		this.parsingInterface = musicFragment;
		this.actionName = actionName;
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
		JsonResponseCommon result = methods.musicEventNew(actionName, activity);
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
			// Failures follow the shared pattern: a non-"200" code shows the server's
			// responseMessage, and a null reply or code shows the not-responding text.
			if (result.responseCode != null) {
				if (result.responseCode.equals("200")) {
					if (result != null) {
						parsingInterface.insertData(result);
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
