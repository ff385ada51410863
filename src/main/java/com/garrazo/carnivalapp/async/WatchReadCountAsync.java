/*
 * Sends one request through WebServicesMethods.readWatchCount on a background thread and checks
 * the reply on the main thread. It holds no callback, only the activity, which serves both the
 * request and any alert dialog. The action name, post type and post id are fixed at construction.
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

/**
 * Async task to fetch data from server asynchronously
 */

public class WatchReadCountAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private String postType;
    private String actionName;
    private String postId;
    private ProgressDialog mDialog;

    public WatchReadCountAsync(Activity activity, String actionName, String postType, String postId) {
        this.activity = activity;
        this.actionName = actionName;
        this.postType = postType;
        this.postId = postId;


    }

    public WatchReadCountAsync(Activity context, String musicID, Fragment musicfragment) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override

    protected JsonResponseCommon doInBackground(String... arg0) {
        // Arguments given to execute are not read; the call passes actionName, postType and postId
        // in that order.
        JsonResponseCommon result = new WebServicesMethods().readWatchCount(actionName,postType,postId, activity);
        return result;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        // A null result or a null responseCode shows the serverIsNotResponding string. A code
        // other than "200", for example "401", shows the server's responseMessage, and "200" shows
        // nothing.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200") ) {

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else {
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
        }
    }
}
