/*
 * Searches carnival categories for one carnival id in the background and delivers only the
 * carnivalList part of a successful response. The caller supplies both the activity, used for
 * resources and alerts, and the ParsingInterface receiver. A failed or unrecognised response
 * produces an alert titled with the app name.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class CarnivalSearchCategoryAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String actionName, carnivalId;

    /**
     * activity and parsingInterface are kept separately, so the receiver can be a different object
     * from the activity. Both must be non-null for the success and alert paths.
     */
    public CarnivalSearchCategoryAsync(Activity activity, ParsingInterface parsingInterface, String actionName, String carnivalId)
    {
        this.activity=activity;
        this.parsingInterface=parsingInterface;
        this.actionName=actionName;
        this.carnivalId=carnivalId;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        try {
            CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        // The activity and carnivalId go with the action name; params is not read.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().carnivalCategorySearch(activity, actionName, carnivalId);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        try {
            // A NullPointerException here is printed and ignored, so result handling continues.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // A null result or a null responseCode shows serverIsNotResponding. A non-"200" code shows
        // responseMessage.
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    // A "200" response with a null carnivalList ends with no callback and no
                    // alert; only the dialog dismissal has happened.
                    if (jsonResponseCommon.carnivalList!=null)
                    {
                        parsingInterface.insertData(jsonResponseCommon.carnivalList);
                    }
                }
                else
                {
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), jsonResponseCommon.responseMessage, activity);
                }
            }
            else
            {
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
            }
        }
        else
        {
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
        }
    }
}
