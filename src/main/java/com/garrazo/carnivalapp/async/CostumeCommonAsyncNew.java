/*
 * Fetches costume-related data for a single action name and hands the whole response to a
 * ParsingInterface listener on success. The listener is chosen in the constructor, fragment first
 * and activity as fallback. The activity is also passed to the service call and used for the
 * dialog and alert strings. The progress dialog opens in onPreExecute and is dismissed in
 * onPostExecute before the response code is checked, so any failure alert appears after dismissal.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

/*
 * This class is used to get costume related data based on action
 */
public class CostumeCommonAsyncNew extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private String actionName, type;
    private Fragment fragment;

    public CostumeCommonAsyncNew(String actionName,
                                 Activity activity, Fragment fragment) {

        this.activity = activity;

        // A fragment that does not implement ParsingInterface throws ClassCastException here, at
        // construction, before any request starts.
        if (fragment != null)
            parsingInterface = (ParsingInterface) fragment;
        else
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

        // Only the action name and the activity as context are sent; no type, carnival id or
        // paging values are passed.
        JsonResponseCommon response = new WebServicesMethods().commonActionAndTypeNew(actionName, activity);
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
                // On "200" the listener receives the response as it is, with no null check on any
                // of its lists.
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
