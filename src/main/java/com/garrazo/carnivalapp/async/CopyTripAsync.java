/*
 * Sends a copy-trip request for a trip and user to the web service in the background, with the
 * progress dialog shown for the whole call. On a 200 response the server's message is shown and
 * the CommentLikeInterface listener is told to refresh its data. Any other code shows only the
 * server's message, and a null response or null code shows the not-responding text. The Context
 * given to the constructor serves for the dialog, the alert strings and the service call.
 */
package com.garrazo.carnivalapp.async;

import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.CommentLikeInterface;

/*
 * This class is used to get data related to copy my trip
 */

public class CopyTripAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Context activity;
    private String actionName;
    private String tripId, userId, commentId;

    private CommentLikeInterface parsingInterface;

    public CopyTripAsync(Context activity, String actionName, String userId, String tripId, CommentLikeInterface parsingInterface) {
        this.activity = activity;
        this.actionName = actionName;
        this.userId = userId;
        this.tripId = tripId;
        this.parsingInterface = parsingInterface;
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

        // Argument order differs from the constructor's: tripId is passed before userId here.
        JsonResponseCommon response = new WebServicesMethods().copyTrip(actionName, tripId, userId, activity);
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
                    // Both the success and failure branches show responseMessage; only this branch
                    // also calls onNotifyDataSetChanged, so the listener refreshes only after a
                    // copy the server accepted with code "200".
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
                    parsingInterface.onNotifyDataSetChanged();

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);


        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }
}
