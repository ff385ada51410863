/*
 * Saves a planned trip on the server off the UI thread and reports the result on the activity that
 * started it. The constructor stores the trip fields and casts the activity to ParsingInterface.
 * onPreExecute shows the shared progress dialog, and doInBackground passes the stored fields to
 * WebServicesMethods.planYourTrip. onPostExecute dismisses the dialog before it reads the reply.
 * Response code "200" gives a toast and a customNotify callback; any other code shows the server's
 * message in an alert, and a null reply or a null code shows the server-not-responding alert.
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

import java.util.ArrayList;

public class PlanTravelAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private ArrayList<String> selectedeventList;
    private String costumeId;
    private String tripStartDate;
    private String tripEndDate;
    private String userId;
    private ProgressDialog mDialog;
    private Activity activity;
    private String tripTitle;
    private String tripDiscription;
    private String actionName;
    private ParsingInterface parsingInterFace;

    public PlanTravelAsync(String userId, String tripDiscription,
                           String costumeId, String tripTitle,
                           String tripStartDate, String tripEndDate, String actionName, ArrayList<String> selectedEventsIds,
                           Activity activity) {
        super();
        this.activity = activity;
        this.userId = userId;
        this.actionName = actionName;
        this.costumeId = costumeId;
        this.tripStartDate = tripStartDate;
        this.tripEndDate = tripEndDate;
        this.selectedeventList = selectedEventsIds;
        this.tripTitle = tripTitle;
        this.tripDiscription = tripDiscription;
        // The activity passed in must implement ParsingInterface, or this cast throws
        // ClassCastException while the task is being built, before anything runs.
        parsingInterFace = (ParsingInterface) activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try
        {
            // Any exception from showing the dialog is printed and swallowed, so the request still
            // goes out without a dialog.
            CommonUtils.showProgressDialog(activity);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        // Runs on the AsyncTask worker thread. The argument order differs from the constructor's:
        // actionName and the event list come before tripEndDate, which is passed after them.
        JsonResponseCommon response = new WebServicesMethods()
                .planYourTrip(userId, tripDiscription, costumeId, tripTitle, tripStartDate,
                        actionName, selectedeventList,
                        tripEndDate, activity);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        try
        {
            // The dialog is dismissed before the reply is checked, so every outcome closes it;
            // only a NullPointerException from the dismissal is caught.
            CommonUtils.dismissProgressDialog();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                // The code is compared as text, so only the exact string "200" counts as success;
                // "201" or " 200", for example, fall to the alert with the server's
                // responseMessage.
                if (result.responseCode.equals("200")) {

                    CommonUtils.printToast(activity, "Your trip has been saved successfully.");
                    parsingInterFace.customNotify();

                } else {
                    CommonUtils.showAlertTitle(activity
                            .getString(R.string.app_name),
                            result.responseMessage, activity);
                }
            } else {
                // A reply without a code is handled exactly like no reply at all.
                CommonUtils.showAlertTitle(activity
                        .getString(R.string.app_name), activity
                        .getString(R.string.serverIsNotResponding), activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity
                    .getString(R.string.app_name), activity
                    .getString(R.string.serverIsNotResponding), activity);
        }
    }

}
