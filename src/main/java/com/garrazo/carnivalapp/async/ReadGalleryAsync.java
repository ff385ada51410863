/*
 * Sends a gallery read request for a costume in the background, optionally behind the shared
 * progress dialog, and reports only failures. The constructor stores the costume id, gid, the pid
 * list and the isShowing flag, and prints each argument to standard output. doInBackground calls
 * WebServicesMethods.readGalleryImage. onPostExecute calls dismissProgressDialog on every run,
 * then shows an alert for a non-"200" code (with the server message) or for a null reply or null
 * code.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeInfoGalleryFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

import java.util.ArrayList;

public class ReadGalleryAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private String costumeId;
    private ArrayList<String> pid;
    private String gid;
    private ProgressDialog mDialog;
    private Activity activity;
    /**
     * Controls only whether onPreExecute shows the dialog; the dismissal in onPostExecute runs
     * whatever its value.
     */
    private boolean isShowing;

    public ReadGalleryAsync(Activity activity, String costumeId, String gid, ArrayList<String> pid, CostumeInfoGalleryFragment costumeInfoGalleryFragment, boolean isShowing) {
        super();
        this.activity = activity;
        this.costumeId = costumeId;
        this.gid = gid;
        this.pid = pid;
        this.isShowing = isShowing;
        // Each argument is written with a leading label; on Android, standard output goes to
        // logcat.
        System.out.println(" activity " + activity);
        System.out.println(" costumeId " + costumeId);
        System.out.println(" gid " + gid);
        System.out.println(" pid " + pid);
        System.out.println(" costumeInfoGalleryFragment " + costumeInfoGalleryFragment);
        System.out.println(" isShowing " + isShowing);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            if (isShowing) {
                // With isShowing false the request runs with no visible progress.
                CommonUtils.showProgressDialog(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        // The pid list is handed over by reference, so changes the caller makes to it before this
        // runs reach the request.
        JsonResponseCommon response = new WebServicesMethods().readGalleryImage(activity, costumeId, gid, pid);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        try {
            // Called whether or not the dialog was shown; only a NullPointerException is caught.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // Nothing to show on success.

                } else {
                    // Any code other than the exact string "200" shows the server's own message.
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
