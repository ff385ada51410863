/*
 * Resets a password with an email, an access key and a new password in the background, and on
 * success logs the user in and opens the home screen. onPreExecute shows the shared progress
 * dialog, doInBackground calls WebServicesMethods.resetPassword, and onPostExecute dismisses the
 * dialog before reading the reply. On code "200" it toasts the server message, stores the returned
 * user id, the name and the login flag in preferences, starts HomeActivity and finishes the
 * calling activity. Other codes show the server message in an alert, and a null reply or a null
 * code shows the server-not-responding alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garrazo.carnivalapp.HomeActivity;
import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

public class ResetPasswordAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private String email;
    private String accessKey;
    private String newPassword;
    private ProgressDialog mDialog;
    private Activity activity;

    public ResetPasswordAsync(String email, String accessKey, String newPassword, Activity activity) {
        super();
        this.activity = activity;
        this.email = email;
        this.accessKey = accessKey;
        this.newPassword = newPassword;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // An exception from showing the dialog is printed and ignored, so the reset still
            // runs.
            CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        // No context goes to this web call; only the three strings are sent.
        JsonResponseCommon response = new WebServicesMethods()
                .resetPassword(email, accessKey, newPassword);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        try {
            // Only a NullPointerException from the dismissal is caught.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // The toast shows the server's message text, not a fixed string.
                    Toast.makeText(activity, result.responseMessage, Toast.LENGTH_SHORT).show();
                    // The reply names the user, who is logged in from here on, as after LoginAsync.
                    CommonUtils.saveStringPreferences(activity, "mainUserId", result.loginUserId);
                    CommonUtils.saveStringPreferences(activity, "mainUserName", result.loginUserName);
                    // The login flag is set after both ids are stored, so any screen that checks
                    // loginStatus finds the user id and name already saved.
                    CommonUtils.saveLoginPref(activity, "loginStatus", true);
                    Intent merchantHome = new Intent(activity,
                            HomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing
                    // HomeActivity in the task, so the user does not end up with a second home
                    // screen on top of the first.
                    merchantHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(merchantHome);
                    // Finishing the reset screen keeps Back from returning to it after login.
                    activity.finish();
                } else {
                    CommonUtils.showAlertTitle(activity
                                    .getString(R.string.app_name), result.responseMessage,
                            activity);
                }
            } else {
                CommonUtils.showAlertTitle(activity
                                .getString(R.string.app_name),
                        activity
                                .getString(R.string.serverIsNotResponding),
                        activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity
                            .getString(R.string.app_name),
                    activity.getString(R.string.serverIsNotResponding),
                    activity);
        }
    }

}
