/*
 * Runs one home-screen request on a background thread and routes the parsed reply back to the UI.
 * onPreExecute optionally shows the shared progress dialog, doInBackground calls
 * WebServicesMethods.home with the stored action and activity, and onPostExecute dismisses the
 * dialog before handing a "200" reply to the ParsingInterface. The receiver is fixed in the
 * constructor: the fragment when one is given, otherwise the activity, which then must implement
 * ParsingInterface or the cast throws ClassCastException.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.HomeFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class HomeAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private String action;
	private ParsingInterface parsingInterface;
	private boolean isShowDialog;

	public HomeAsync(String action, Activity activity,
			HomeFragment homeFragment, boolean isShowDialog) {
		this.activity = activity;
		this.action = action;
		this.isShowDialog = isShowDialog;
		if (homeFragment != null)
			this.parsingInterface = homeFragment;
		else
			this.parsingInterface = (ParsingInterface) activity;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			// The flag only gates showing the dialog; onPostExecute calls dismissProgressDialog
			// whatever the flag was.
			if (isShowDialog)
				CommonUtils.showProgressDialog(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected JsonResponseCommon doInBackground(String... params) {
		WebServicesMethods methods = new WebServicesMethods();
		JsonResponseCommon result = methods.home(action,activity);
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
		// A null reply and a null responseCode both end in the generic not-responding alert; only
		// a non-null code other than "200" shows the server's own responseMessage.
		if (result != null) {
			if (result.responseCode != null) {
				if (result.responseCode.equals("200")) {
					parsingInterface.insertData(result);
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
