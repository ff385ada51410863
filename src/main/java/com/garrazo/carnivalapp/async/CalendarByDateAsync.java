/*
 * Fetches calendar data for one date on a worker thread and hands a successful response to the
 * activity that started it. That activity is also the ParsingInterface receiver. onPostExecute
 * routes the result: "200" passes the whole JsonResponseCommon to insertData, and every other
 * outcome becomes an alert titled with the app name.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class CalendarByDateAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String actionName;
    String date;

    public CalendarByDateAsync(String actionName, String date, Activity activity)
    {
        this.activity=activity;
        // The cast throws ClassCastException here if the activity does not implement
        // ParsingInterface, so that failure appears before any request is sent.
        parsingInterface=(ParsingInterface)activity;
        this.actionName=actionName;
        this.date=date;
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
        // Only actionName and date are sent; the values in params are not read.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().carnivalCalendarByDateScreen(actionName,date);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        // The dismissal runs before the result is checked, so the dialog call happens whichever
        // branch follows, alerts included.
        CommonUtils.dismissProgressDialog();

        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                // The code is compared as a string, so only exactly "200" counts as success. "201"
                // or "200 " falls through to the alert with responseMessage.
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    parsingInterface.insertData(jsonResponseCommon);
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
