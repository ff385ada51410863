/*
 * Fetches a user's profile via WebServicesMethods.getFriendProfile and delivers it to a fragment
 * that implements ParsingInterface. onPreExecute shows the progress dialog. doInBackground runs
 * the request on a worker thread with the action, user id and activity. onPostExecute, on the UI
 * thread, dismisses the dialog. On success it calls insertData and then customNotify; otherwise it
 * shows an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class FriendProfileAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;
    private String userId;
    private String action;
    private Fragment fragment;

    /**
     * The fragment is cast to ParsingInterface here, so a fragment that does not implement it
     * throws ClassCastException at construction.
     */
    public FriendProfileAsync(String action, String userId, Activity activity, Fragment fragment) {
        this.activity = activity;
        this.action = action;
        this.userId = userId;
        parsingInterface = (ParsingInterface) fragment;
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
        JsonResponseCommon response = webServicesMethods.getFriendProfile(action, userId, activity);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);


        CommonUtils.dismissProgressDialog();

        // A null result or null responseCode shows the generic server-not-responding alert. Any
        // code other than "200" shows the server's responseMessage.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {


                    // The whole response is passed, and insertData runs before customNotify, so
                    // the data is in place before the notify call.
                    parsingInterface.insertData(result);
                    parsingInterface.customNotify();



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
