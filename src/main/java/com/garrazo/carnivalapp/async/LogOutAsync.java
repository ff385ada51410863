/*
 * Sends a logout request off the UI thread and signals the host activity on success. The progress
 * dialog is shown in onPreExecute and dismissed in onPostExecute, with WebServicesMethods.logout
 * doing the network work in between using only the activity as context. A "200" reply triggers
 * customNotify on the activity cast to ParsingInterface; other codes show the server message, and
 * a null reply or code shows the not-responding alert.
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

public class LogOutAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;

	private ProgressDialog mDialog;

	public LogOutAsync(Activity activity) {
		this.activity = activity;
		parsingInterface = (ParsingInterface) activity;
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
		JsonResponseCommon result = methods.logout(activity);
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
					// This task itself clears no stored login data; it only reports success
					// through customNotify.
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
