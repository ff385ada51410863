/*
 * Fetches details for one deal id and passes the dealsList from a successful response to the
 * activity through ParsingInterface. Showing the dialog at start is optional, but onPostExecute
 * always calls dismissal. A 200 response with no dealsList is only logged, so the user sees
 * nothing in that case, while other codes and missing replies raise alerts.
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
 * This class is used to get information related to a particular deal
 */
public class DealsInfoAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private String dealsId;
    private boolean showProgressDialog;

    public DealsInfoAsync(Activity activity, String dealsId, boolean showProgressDialog) {
        this.activity = activity;
        // The cast happens at construction, so an activity that does not implement
        // ParsingInterface fails before any request starts.
        this.parsingInterface = (ParsingInterface) activity;
        this.dealsId = dealsId;
        this.showProgressDialog = showProgressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {
            if (showProgressDialog)
                CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {

        // Only the deal id is sent; unlike the costume-info request, no context is passed.
        JsonResponseCommon response = new WebServicesMethods().dealsInfo(dealsId);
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

                    // The listener gets the dealsList field rather than the whole response; when
                    // that list is null a log line replaces both the listener call and any alert.
                    if (result.dealsList != null)
                        parsingInterface.insertData(result.dealsList);
                    else
                        CommonUtils.printLog(activity, "delas info list is null");

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }

}
