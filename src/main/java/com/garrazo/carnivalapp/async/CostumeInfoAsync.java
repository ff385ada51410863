/*
 * Loads details for one costume id in the background and passes the costumeInfo part of a
 * successful response to the activity, which must implement ParsingInterface. The caller decides
 * whether a progress dialog is shown, but onPostExecute calls dismissal in every case. A 200
 * response whose costumeInfo is null is dropped without a listener call or an alert.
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

/**
 * This class is used to get costume information related data
 */
public class CostumeInfoAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private String costumeId;
    private boolean showProgressDialog;

    public CostumeInfoAsync(Activity activity, String costumeId, boolean showProgressDialog) {
        this.activity = activity;
        // The activity is cast at construction, so an activity of the wrong type fails before
        // execute() is called.
        this.parsingInterface = (ParsingInterface) activity;
        this.costumeId = costumeId;
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // When the flag is false, the request runs with no visible dialog.
            if (showProgressDialog)
                CommonUtils.showProgressDialog(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {

        // The activity is passed as context along with the costume id; params from execute() are
        // not read.
        JsonResponseCommon response = new WebServicesMethods().costumeInfo(activity, costumeId);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);

        try {
            // Called whether or not onPreExecute showed a dialog; only a NullPointerException is
            // caught.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // Example: code "200" with costumeInfo null makes no call and no alert, so the
                    // screen keeps whatever it showed before.
                    if (result.costumeInfo != null)
                        parsingInterface.insertData(result.costumeInfo);

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }

}
