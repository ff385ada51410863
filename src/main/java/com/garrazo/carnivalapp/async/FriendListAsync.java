/*
 * Loads a friend listing through WebServicesMethods.home for an action and hands the list to a
 * FollowingAndRequestsFragment via ParsingInterface. onPreExecute shows the progress dialog, and
 * doInBackground runs the call on a worker thread. onPostExecute, on the UI thread, dismisses the
 * dialog and either delivers result.friendListing or shows an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.FollowingAndRequestsFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class FriendListAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private String action;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;

    /**
     * This assignment compiles only because FollowingAndRequestsFragment implements
     * ParsingInterface. Results go to the fragment, while the activity gives context for the
     * request, dialog and alerts.
     */
    public FriendListAsync(String action, Activity activity, FollowingAndRequestsFragment followingAndRequestsFragment) {
        this.activity = activity;
        this.action = action;
        parsingInterface = followingAndRequestsFragment;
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
        // The action string and the activity are the only inputs; arguments given to execute() are
        // ignored.
        JsonResponseCommon response = webServicesMethods.home(action, activity);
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
        // A null result or null responseCode shows the server-not-responding alert. Codes other
        // than "200" show responseMessage.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // A "200" response without friendListing calls nothing on the fragment and
                    // shows no alert.
                    if (result.friendListing != null) {
                        parsingInterface.insertData(result.friendListing);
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
