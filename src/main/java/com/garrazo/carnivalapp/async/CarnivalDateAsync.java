/*
 * Requests carnival dates for one month and year in the background and passes a successful
 * response to the activity that started it. The month is kept as a String and the year as an int,
 * and both go to carnivalDateScreen together with the action name. onPostExecute either hands the
 * whole response to insertData on "200" or shows an alert titled with the app name.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class CarnivalDateAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String actionName;
    String month;
    int year;

    public CarnivalDateAsync(String actionName, String mon, int year, Activity activity)
    {
        this.activity=activity;
        // The activity must implement ParsingInterface, otherwise this cast throws
        // ClassCastException during construction.
        parsingInterface=(ParsingInterface)activity;
        this.actionName=actionName;
        month=mon;
        this.year=year;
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
        // Arguments go in the order action name, month, year. The month string is passed exactly
        // as the caller gave it.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().carnivalDateScreen(actionName,month,year);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);
        // A NullPointerException from the dismissal is printed and ignored so that the response is
        // still handled. Other exception types are not caught here.
        try {
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // A null result or a null responseCode shows serverIsNotResponding. A non-"200" code shows
        // the server's own responseMessage.
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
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
