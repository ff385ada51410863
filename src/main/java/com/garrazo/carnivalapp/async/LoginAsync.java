/*
 * Logs a user in with the credentials held in a User object and, on success, stores the returned
 * profile and opens the home screen. doInBackground sends userData's name and password to
 * WebServicesMethods.login, and onPostExecute dismisses the dialog shown in onPreExecute before
 * branching on the reply. A "200" reply toasts the server message, saves profile fields and a
 * login flag to preferences, starts HomeActivity and finishes the calling activity; any other
 * outcome leaves the user on this screen with an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garrazo.carnivalapp.HomeActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.User;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

public class LoginAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private User userData;

	public LoginAsync(User userData, Activity activity) {
		this.activity = activity;
		this.userData = userData;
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
		JsonResponseCommon result = methods.login(userData.getUserName(),
				userData.getPassword(), activity);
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
					Toast.makeText(activity, result.responseMessage,
							Toast.LENGTH_SHORT).show();
					// Profile keys are written only when the reply carries a user id, yet the
					// login flag below is set either way, so a "200" without loginUserId marks the
					// user logged in and leaves earlier saved profile values untouched.
					if (result.loginUserId != null) {
						CommonUtils.saveStringPreferences(activity,
								"mainUserId", result.loginUserId);
						CommonUtils.saveStringPreferences(activity,
								"mainUserName", result.loginUserName);
						CommonUtils.saveStringPreferences(activity,
								"userEmail", result.loginUserEmail);
						CommonUtils.saveStringPreferences(activity,
								"firstName", result.first_name);
						CommonUtils.saveStringPreferences(activity,
								"lastName", result.last_name);
						CommonUtils.saveStringPreferences(activity,
								"profileImage", result.profileImage);
					}
					CommonUtils.saveLoginPref(activity, "loginStatus",true);
					Intent merchantHome = new Intent(activity,
							HomeActivity.class);
					// CLEAR_TOP removes activities above an existing HomeActivity in the task, and
					// finish() then closes the login screen so Back does not return to it.
					merchantHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(merchantHome);
					activity.finish();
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
