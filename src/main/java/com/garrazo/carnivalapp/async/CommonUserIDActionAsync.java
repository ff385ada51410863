/*
 * Fetches a response from the web service for a user id and an action name on a background thread,
 * then hands the successful result to a ParsingInterface listener on the UI thread. The
 * constructor picks the listener: the fragment when one is given, otherwise the activity, so
 * whichever is chosen must implement ParsingInterface or the cast throws ClassCastException.
 * onPreExecute shows the progress dialog only for the trip-list action. onPostExecute dismisses it
 * and routes the result by the selectedActivity code, and a non-200, null or code-less response
 * becomes an alert instead.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

/*
 * This class is used to get data based on user id and action, like notification list or trip list
 */
public class CommonUserIDActionAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterFace;
    private int selectedActivity;
    private String userId, actionName;
    private Fragment fragment;

    public CommonUserIDActionAsync(String actionName, String userId, Activity activity,
                                   int selectedActivity, Fragment fragment) {

        this.activity = activity;
        this.actionName = actionName;
        this.userId = userId;
        this.selectedActivity = selectedActivity;
        this.fragment = fragment;

        // A non-null fragment wins over the activity as receiver of results, but the activity is
        // still used for dialogs, strings and the service call, so it must be non-null in both
        // cases.
        if (fragment != null)
            parsingInterFace = (ParsingInterface) fragment;
        else
            parsingInterFace = (ParsingInterface) activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        try {

            // The match ignores case, so "GETMYTRIPLIST" also shows the dialog, while every other
            // action runs with no dialog. A null actionName throws here and is swallowed by the
            // catch.
            if (actionName.equalsIgnoreCase("getMyTripList"))
                CommonUtils.showProgressDialog(activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {

        // Runs on the worker thread and reads only constructor fields; any params passed to
        // execute() are ignored.
        JsonResponseCommon response = new WebServicesMethods().commonUserIdAndAction(actionName, userId, activity);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);

        try {
            // Dismissal runs even when onPreExecute showed no dialog, as for actions other than
            // getMyTripList, and only a NullPointerException from it is caught.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // Routing by the caller's code: 103 passes the whole response, 102 only its
                    // notificationList, and 3 the myTripList followed by customNotify(); a 200
                    // response with any other code reaches no listener method.
                    if (selectedActivity == 103)
                        parsingInterFace.insertData(result);
                    else if (selectedActivity == 102)
                        parsingInterFace.insertData(result.notificationList);
                    else if (selectedActivity == 3) {
                        parsingInterFace.insertData(result.myTripList);
                        parsingInterFace.customNotify();
                    }

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }

}
