/*
 * Fetches data for one trip via WebServicesMethods.commonActionTripID, using an action name and
 * trip id. It hands the full response to the hosting activity as a ParsingInterface. The progress
 * dialog opens in onPreExecute, and the request runs on a worker thread in doInBackground.
 * Dismissal, then dispatch or an alert, happen in onPostExecute on the UI thread.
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

public class GetTripDetailsAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterFace;
    private String action;
    private String tripID;

    /**
     * The activity must implement ParsingInterface, or this cast throws ClassCastException when
     * the task is built.
     */
    public GetTripDetailsAsync(String action, String tripID, Activity activity) {
        this.activity = activity;
        parsingInterFace = (ParsingInterface) activity;
        this.action = action;
        this.tripID = tripID;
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
        // Only action and tripID go to the request. The activity is not passed, and arguments
        // given to execute() are ignored.
        JsonResponseCommon response = webServicesMethods.commonActionTripID(action, tripID);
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
        // A null result or null responseCode shows the generic server-not-responding alert. A code
        // other than exactly "200" shows responseMessage, and "200" passes the whole response to
        // insertData.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    parsingInterFace.insertData(result);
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
