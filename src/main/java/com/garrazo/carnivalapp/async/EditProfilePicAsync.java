/*
 * Calls WebServicesMethods.editProfile off the main thread and stores the returned profile image
 * in preferences. The AsyncTask lifecycle sets the order. onPreExecute shows the shared progress
 * dialog on the UI thread. doInBackground makes the call on a worker thread. onPostExecute
 * dismisses the dialog and acts on the result, back on the UI thread.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

public class EditProfilePicAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ProgressDialog mDialog;
    private String imgString;

    /**
     * Both values are kept for doInBackground, which uses them instead of any arguments passed to
     * execute().
     */
    public EditProfilePicAsync(String imgString, Activity activity) {
        this.imgString = imgString;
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

    /**
     * Runs on a worker thread, so it must not touch views. The varargs params are never read.
     */
    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        WebServicesMethods webServicesMethods = new WebServicesMethods();
        JsonResponseCommon response = webServicesMethods.editProfile(imgString, activity);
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
        // There are three outcomes. A null result or null responseCode shows the generic
        // server-not-responding alert. Any code other than the exact string "200" shows the
        // server's responseMessage. "200" may save the image.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // A null or empty profileImage leaves any earlier "profileImage" preference
                    // unchanged, and no alert is shown in that case.
                    if (result.profileImage != null&&result.profileImage.length()>0) {
                        CommonUtils.saveStringPreferences(activity, "profileImage", result.profileImage);
                    }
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
