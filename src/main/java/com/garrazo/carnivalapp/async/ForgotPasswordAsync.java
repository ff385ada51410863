/*
 * Sends a forgot-password request for an email and, on success, moves the user to
 * ResetPasswordActivity. onPreExecute shows the progress dialog, and doInBackground calls
 * WebServicesMethods.forgotPassword on a worker thread. onPostExecute, on the UI thread, dismisses
 * the dialog before it navigates or alerts. The email given to the constructor is used twice: as
 * the request input and as the extra passed to the next screen.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.ResetPasswordActivity;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

public class ForgotPasswordAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private String email;
    private ProgressDialog mDialog;

    public ForgotPasswordAsync(String email, Activity activity) {
        this.activity = activity;
        this.email = email;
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
        WebServicesMethods webServicesMethods = new WebServicesMethods();
        JsonResponseCommon response = webServicesMethods.forgotPassword(email);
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

        // A null result or null responseCode shows the generic server-not-responding alert. A code
        // other than "200" shows the server's responseMessage and keeps the user on the current
        // screen.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // A toast stays visible after this activity finishes below, which a dialog
                    // tied to the activity would not.
                    Toast.makeText(activity, result.responseMessage, Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, ResetPasswordActivity.class);
                    // The address travels under the key "registered_email", so the receiving
                    // screen must read that exact key.
                    intent.putExtra("registered_email",email);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if a ResetPasswordActivity is already in the
                    // task, the activities above it are closed. finish() then takes this screen
                    // off the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
                }
            } else {
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
        }
    }
}
