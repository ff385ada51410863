/*
 * Sends a connection action for one friend user id through WebServicesMethods.friendConnection.
 * Any friend listing that comes back goes to a ProfileFollowingFragment via ParsingInterface.
 * onPreExecute shows the progress dialog, and doInBackground makes the call on a worker thread.
 * onPostExecute, on the UI thread, dismisses the dialog and delivers the list or shows an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.ProfileFollowingFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class FriendsConnectionAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private String action;
    private String friendUserId;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;

    /**
     * This assignment compiles only because ProfileFollowingFragment implements ParsingInterface.
     * The activity gives context for the request, dialog and alerts.
     */
    public FriendsConnectionAsync(String action, Activity activity, String friendUserId, ProfileFollowingFragment profileFollowingFragment) {
        this.activity = activity;
        this.action = action;
        this.friendUserId = friendUserId;
        parsingInterface = profileFollowingFragment;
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
        // The arguments go in the order action, activity, friendUserId, which differs from the
        // constructor's order.
        JsonResponseCommon response = webServicesMethods.friendConnection(action, activity, friendUserId);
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
        // A null result or null responseCode shows the server-not-responding alert. A code other
        // than "200" shows the server's responseMessage.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // A "200" response with null friendListing calls nothing on the fragment and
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
