/*
 * Runs one server call on a background thread and handles its reply on the main thread. The
 * constructor picks the callback and stores the action name and post id. doInBackground sends
 * these with the activity to WebServicesMethods.getDetailsOfMusic. onPostExecute then either calls
 * customNotify or shows an alert, and like any AsyncTask an instance can be executed only once.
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

/**
 * Async task to get data from server
 */

public class WatchCountAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String postType;
    private String actionName;
    private String postId;
    private ProgressDialog mDialog;

    /**
     * A non-null fragment takes precedence as the callback; otherwise the activity is used, and
     * the one chosen must implement ParsingInterface or this cast throws ClassCastException before
     * the task starts.
     */
    public WatchCountAsync(Activity activity, String actionName, String postId, Fragment fragment) {
        this.activity = activity;
        if (fragment != null) {
            parsingInterface = (ParsingInterface) fragment;
        } else {
            parsingInterface = (ParsingInterface) activity;
        }
        this.actionName = actionName;
        this.postId = postId;

    }

    public WatchCountAsync(Activity context, String musicID, Fragment musicfragment) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override

    protected JsonResponseCommon doInBackground(String... arg0) {
        // Arguments passed to execute are ignored; only the constructor's fields reach the
        // request.
        JsonResponseCommon result = new WebServicesMethods().getDetailsOfMusic(actionName,postId, activity);
        return result;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        // A null result or a null responseCode shows the serverIsNotResponding text. Only the
        // exact string "200" notifies the callback, and any other code, such as "500", shows the
        // server's responseMessage under the app name.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200") ) {
                   parsingInterface.customNotify();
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
