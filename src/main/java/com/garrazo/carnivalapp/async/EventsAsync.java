/*
 * Loads one page of events via WebServicesMethods.events and gives the whole response to an
 * EventsFragment through its ParsingInterface. onPreExecute shows the progress dialog on the UI
 * thread. doInBackground runs the request on a worker thread with the page number and page size
 * given to the constructor. onPostExecute dismisses the dialog, then either hands over the
 * response or shows an alert.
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

public class EventsAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private ParsingInterface parsingInterface;
    private Activity activity;
    private int page;
    private String postPerPage;
    private ProgressDialog mDialog;



    /**
     * Results go to the fragment, so EventsFragment must implement ParsingInterface. The activity
     * is used only for the dialog, string lookups and alerts.
     */
    public EventsAsync(Activity activity, int page, String postPerPage, EventsFragment eventsFragment) {
        this.activity = activity;
        this.page = page;
        this.postPerPage = postPerPage;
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
        // Only page and postPerPage reach the request; no Activity is passed to it.
        JsonResponseCommon response = webServicesMethods.events(page, postPerPage);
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

        // Only responseCode "200" reaches insertData, which gets the whole JsonResponseCommon
        // rather than one field. A null result or null code shows the server-not-responding alert,
        // and other codes show responseMessage.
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
