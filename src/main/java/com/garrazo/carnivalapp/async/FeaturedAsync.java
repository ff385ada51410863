/*
 * Fetches featured-screen data for an action name via WebServicesMethods.featuredScreen and hands
 * the full response to the hosting activity as a ParsingInterface. onPreExecute shows the progress
 * dialog. doInBackground makes the call on a worker thread. onPostExecute, on the UI thread,
 * closes the dialog and then either calls insertData or shows an alert.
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

public class FeaturedAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;
    private String actionName;

    /**
     * The activity must implement ParsingInterface, or this cast throws ClassCastException when
     * the task is built, before it ever runs.
     */
    public FeaturedAsync(String actionName, Activity activity) {
        this.activity = activity;
        parsingInterface = (ParsingInterface) activity;
        this.actionName = actionName;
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
        // Only actionName reaches the request; the arguments given to execute() are not read.
        JsonResponseCommon response = webServicesMethods.featuredScreen(actionName);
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
        // A null result or null responseCode leads to the server-not-responding alert, titled with
        // the app name. A code other than "200" shows the server's responseMessage instead.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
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
