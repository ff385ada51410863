/*
 * Fetches the main-menu counts in the background, without showing a progress dialog, and hands a
 * successful reply to the host activity. doInBackground uses WebServiceMethod rather than the
 * WebServicesMethods class the sibling tasks use, calling mainMenuCounts with the action name and
 * activity. onPostExecute passes a "200" reply whole to insertData on the activity cast to
 * ParsingInterface and shows an alert otherwise.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServiceMethod;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class MainMenuCountsAsync extends
		AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterFace;
	private String actionName, mainUserId;
	private ProgressDialog mDialog;

	/**
	 * The activity must implement ParsingInterface; the cast at the end of this constructor throws
	 * ClassCastException if it does not.
	 */
	public MainMenuCountsAsync(String actionName, String mainUserId,
			Activity activity) {
		this.activity = activity;
		this.actionName = actionName;
		this.mainUserId = mainUserId;
		parsingInterFace = (ParsingInterface) activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected JsonResponseCommon doInBackground(String... params) {
		WebServiceMethod methods = new WebServiceMethod();
		JsonResponseCommon result = methods.mainMenuCounts(actionName, activity);
		return result;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);
		if (mDialog != null && !activity.isFinishing())
			mDialog.cancel();
		if (result != null) {
			if (result.responseCode != null) {
				// A non-"200" code shows the server's responseMessage, while a null reply or
				// missing code shows the not-responding string.
				if (result.responseCode.equals("200")) {
					parsingInterFace.insertData(result);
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
