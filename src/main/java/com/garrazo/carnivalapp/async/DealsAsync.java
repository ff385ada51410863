/*
 * Loads one page of deals in the background and gives the whole successful response to a
 * DealsFragment through ParsingInterface. Paging is a page number plus a page size given as text,
 * both forwarded unchanged. A progress dialog covers the request, and error codes or a missing
 * reply are turned into alerts on the activity.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.DealsFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

/**
 * This class is used to get data of deals
 */
public class DealsAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private int page;
    private String postPerPage;

    /**
     * The fragment becomes the listener with no cast, while the activity is kept for the dialog
     * and alert strings, so both must be non-null.
     */
    public DealsAsync(Activity activity, int page, String postPerPage, DealsFragment dealsFragemnt) {
        this.activity = activity;
        this.parsingInterface = dealsFragemnt;
        this.page = page;
        this.postPerPage = postPerPage;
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

        // The request carries only page and postPerPage; no user id or context is sent.
        JsonResponseCommon response = new WebServicesMethods().delas(page, postPerPage);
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
                // Example: a response with code "404" and message "Not found" shows an alert
                // titled with app_name and the text "Not found", and insertData is not called.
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
