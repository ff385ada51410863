/*
 * Requests count data for an action, type and user id, and on success gives the whole response to
 * the activity through ParsingInterface, then asks it to refresh with customNotify. The activity
 * is the only listener and is cast in the constructor, so it must implement ParsingInterface. A
 * progress dialog covers the request, and failures become alerts titled with the app name.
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
 * This class is used to get count data based on action, type and user id */
public class CountCommonAsync extends AsyncTask<String, Void, JsonResponseCommon> {

    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private Activity activity;
    private String actionName, type, userId;

    public CountCommonAsync(String actionName, String type, String userId, Activity activity) {
        this.activity = activity;
        this.actionName = actionName;
        this.type = type;
        this.userId = userId;
        this.parsingInterface = (ParsingInterface) activity;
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
        // The three strings are forwarded as given, with the activity as context; params from
        // execute() are not read.
        JsonResponseCommon response = new WebServicesMethods().countActionTypeUserid(actionName, type, userId, activity);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);

        try {
            // This catch takes any Exception, not only NullPointerException, so any error from
            // dismissal is printed and the result is still handled below.
            CommonUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // insertData runs before customNotify, so the listener already holds the new
                    // counts when it is told to refresh.
                    parsingInterface.insertData(result);
                    parsingInterface.customNotify();
                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }
}
