/*
 * Fetches details for one event through WebServicesMethods.eventInfo and passes them to the
 * hosting activity, which must implement ParsingInterface. A progress dialog may be shown in
 * onPreExecute on the UI thread. The request runs in doInBackground on a worker thread.
 * onPostExecute dismisses the dialog, then either hands result.eventDetails to insertData or shows
 * an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class EventInfoAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;
    private String eventId;
    private boolean showProgressDialog;

    /**
     * The cast throws ClassCastException here, when the task is built, if the activity does not
     * implement ParsingInterface.
     */
    public EventInfoAsync(Activity activity, String eventId, boolean showProgressDialog) {
        this.activity = activity;
        parsingInterface = (ParsingInterface) activity;
        this.eventId = eventId;
        this.showProgressDialog = showProgressDialog;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // When showProgressDialog is false no dialog is opened. onPostExecute still calls
            // dismissProgressDialog whatever this flag holds.
            if (showProgressDialog)
                CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        WebServicesMethods webServicesMethods = new WebServicesMethods();
        JsonResponseCommon response = webServicesMethods.eventInfo(eventId, activity);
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
        // A null result or null responseCode gives the generic server-not-responding alert. Any
        // code other than "200" shows the responseMessage sent by the server.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // A "200" response with null eventDetails delivers nothing and shows no alert.
                    if (result.eventDetails != null) {
                        parsingInterface.insertData(result.eventDetails);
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
