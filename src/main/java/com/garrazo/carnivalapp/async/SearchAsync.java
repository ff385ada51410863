/*
 * Runs a carnival search with several filter lists in the background and hands the matching list
 * to the activity that started it. The constructor casts the activity to ParsingInterface, and
 * onPreExecute shows the shared progress dialog. doInBackground passes the action, the carnival id
 * and the year, band, color, event and costume type lists to WebServicesMethods.searchCarnival.
 * onPostExecute dismisses the dialog first. On code "200", carnivalList goes to insertData if it
 * is non-null; other codes show the server message in an alert, and a null reply or a null code
 * shows the server-not-responding alert.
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

import java.util.List;

public class SearchAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private String actionName;
    private List<String> year;
    private List<String> band;
    private List<String> color;
    private List<String> event;
    private List<String> costume_type;
    private ParsingInterface parsingInterFace;
    private ProgressDialog mDialog;
    private Activity activity;
    private String carnivalId;


    public SearchAsync(String actionName, String carnivalId, List<String> year, List<String> band, List<String> color,
                       List<String> event, List<String> costume_type, Activity activity) {
        super();
        this.activity = activity;
        this.actionName = actionName;
        this.carnivalId = carnivalId;
        this.year = year;
        this.band = band;
        this.color = color;
        this.event = event;
        this.costume_type = costume_type;
        // The activity must implement ParsingInterface, or this cast throws ClassCastException in
        // the constructor.
        parsingInterFace = (ParsingInterface) activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            // An exception from showing the dialog is printed and ignored, and the search still
            // runs.
            CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        // The filter lists are held by reference, so changes the caller makes to them before this
        // runs reach the search.
        JsonResponseCommon response = new WebServicesMethods()
                .searchCarnival(actionName, carnivalId,
                        year, band, color, event,
                        costume_type,
                        activity);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        try {
            // Only a NullPointerException from the dismissal is caught, and the reply is checked
            // afterwards.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // A "200" reply without carnivalList does nothing: there is no callback and no
                    // alert.
                    if (result.carnivalList != null) {
                        parsingInterFace.insertData(result.carnivalList);
                    }

                } else {
                    // Any code other than the exact string "200" shows the server's
                    // responseMessage.
                    CommonUtils.showAlertTitle(activity
                                    .getString(R.string.app_name), result.responseMessage,
                            activity);
                }
            } else {
                CommonUtils.showAlertTitle(activity
                                .getString(R.string.app_name),
                        activity
                                .getString(R.string.serverIsNotResponding),
                        activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity
                            .getString(R.string.app_name),
                    activity.getString(R.string.serverIsNotResponding),
                    activity);
        }
    }

}
