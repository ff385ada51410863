/*
 * Registers a user with the server in the background. On success it stores the returned identity
 * in string preferences, marks the session as logged in and opens HomeActivity. The User object
 * supplies every sign-up field, read in doInBackground on the worker thread. onPostExecute runs on
 * the UI thread after the progress dialog is dismissed. On a failed or missing reply this code
 * writes no preferences and shows an alert instead.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.HomeActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.datamodel.User;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

public class SignUpAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private User userData;
	private Activity activity;
    private ProgressDialog mDialog;

	public SignUpAsync(User userData, Activity activity) {
		this.userData = userData;
		this.activity = activity;
		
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
		// The getters are passed to signUp by position, in the order action, user name, password,
		// first name, last name, email and image, followed by the activity.
		JsonResponseCommon response = new WebServicesMethods().signUp(userData.getAction(), userData.getUserName(),userData.getPassword(),userData.getFirstName(), userData.getLastName(), userData.getUserEmail(),userData.getUserImage(),activity);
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
					// Pairs of reply fields map to one key, and the later write wins. If both
					// loginUserId and user_id are present, "mainUserId" ends up holding user_id.
					// The same holds for loginUserDisplayName over loginUserName and for
					// user_email over loginUserEmail.
					if (result.loginUserId != null)
						CommonUtils.saveStringPreferences(activity, "mainUserId", result.loginUserId);
					
					if (result.user_id != null)
						CommonUtils.saveStringPreferences(activity, "mainUserId", result.user_id);
					
					if (result.loginUserName != null)
						CommonUtils.saveStringPreferences(activity, "mainUserName", result.loginUserName);
					
					if (result.loginUserDisplayName != null)
						CommonUtils.saveStringPreferences(activity, "mainUserName", result.loginUserDisplayName);
					
					if (result.loginUserEmail != null)
						CommonUtils.saveStringPreferences(activity, "userEmail", result.loginUserEmail);
					
					if (result.user_email != null)
						CommonUtils.saveStringPreferences(activity, "userEmail", result.user_email);
					
					if (result.first_name != null)
						CommonUtils.saveStringPreferences(activity, "firstName", result.first_name);
					
					if (result.last_name != null)
						CommonUtils.saveStringPreferences(activity, "lastName", result.last_name);
					
					// An empty profileImage string is skipped, so an empty value does not replace
					// an image stored earlier.
					if (result.profileImage != null && result.profileImage.length()>0)
						CommonUtils.saveStringPreferences(activity, "profileImage", result.profileImage);
					
					
					
					// The login flag is set on every "200" reply, whether or not any identity
					// field above was present.
					CommonUtils.saveLoginPref(activity, "loginStatus", true);
					Intent merchantHome = new Intent(activity, HomeActivity.class);
					// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing HomeActivity in
					// the task. The sign-up activity is not finished here.
					merchantHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(merchantHome);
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
