/*
 * Requests the event list through WebServicesMethods.eventsNew, with no paging values, and hands
 * the full response to an EventsFragment via ParsingInterface. The order follows the AsyncTask
 * lifecycle. The progress dialog opens in onPreExecute and the network call runs in doInBackground
 * on a worker thread. Dismissal and dispatch happen in onPostExecute on the UI thread.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.EventsFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class EventsAsyncNew extends AsyncTask<String, Void, JsonResponseCommon> {
    private ParsingInterface parsingInterface;
    private Activity activity;
    private ProgressDialog mDialog;

    /**
     * The fragment becomes the result callback. The activity serves the progress dialog, string
     * lookups, alerts and the request itself.
     */
    public EventsAsyncNew(Activity activity,EventsFragment eventsFragment) {
        this.activity = activity;
        parsingInterface=eventsFragment;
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
        // The activity is passed to eventsNew, whereas EventsAsync passes a page number and page
        // size instead.
        JsonResponseCommon response = webServicesMethods.eventsNew(activity);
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
        // Response codes are compared as strings, so only exactly "200" counts as success. A null
        // result or null code shows the generic server-not-responding message, and other codes
        // show responseMessage.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    if (result != null)
                        parsingInterface.insertData(result);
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
