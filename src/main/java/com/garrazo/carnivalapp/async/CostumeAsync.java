/*
 * Loads the costume list on a background thread and passes the whole response to a CostumeFragment
 * on success. The progress dialog is shown before the request and dismissed when it ends, whatever
 * the outcome. A non-200 code shows the server's message in an alert titled with the app name,
 * while a null response or null code shows the not-responding message.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServiceMethod;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

/**
 * This class is used to get costume list
 */

public class CostumeAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;

    /**
     * The fragment is stored as the listener with no cast, so the compiler already guarantees it
     * implements ParsingInterface; the activity only supplies context for the dialog and alert
     * strings.
     */
    public CostumeAsync(Activity activity, CostumeFragment costuemFragemnt) {
        this.activity = activity;
        this.parsingInterface = costuemFragemnt;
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

        // Calls WebServiceMethod, not WebServicesMethods, with no arguments, so every run requests
        // the same list.
        JsonResponseCommon response = new WebServiceMethod().costumes();
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);

        try {
            // Only a NullPointerException from dismissal is caught; any other exception would
            // leave onPostExecute before the result is handled.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    parsingInterface.insertData(result);

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }

}
