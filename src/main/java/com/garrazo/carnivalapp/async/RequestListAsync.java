/*
 * Fetches a request list for an action string in the background and gives it to a
 * FollowingAndRequestsFragment. doInBackground calls WebServicesMethods.home with the action and
 * the activity, between showing and dismissing the shared progress dialog. On code "200" the list
 * goes to insertData only if requestList is non-null. Other codes show the server message in an
 * alert, and a null reply or a null code shows the server-not-responding alert.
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

public class RequestListAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private ParsingInterface parsingInterface;

    private ProgressDialog mDialog;
    private Activity activity;
    private String action;

    /**
     * The fragment is stored as the ParsingInterface callback and receives the list, while the
     * activity is used for the dialog, strings and alerts.
     */
    public RequestListAsync(String action, Activity activity, FollowingAndRequestsFragment followingAndRequestsFragment) {
        super();
        this.activity = activity;
        this.action = action;
        this.parsingInterface = followingAndRequestsFragment;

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
        // Runs on the worker thread; onPostExecute reads only requestList from this reply.
        JsonResponseCommon response = new WebServicesMethods()
                .home(action, activity);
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
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // A "200" reply with no requestList is ignored: insertData is not called and
                    // no alert appears.
                    if(result.requestList!=null)
                    {
                        parsingInterface.insertData(result.requestList);
                    }

                }
                else {
                    // Any code other than the exact string "200" shows the server's
                    // responseMessage.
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
