/*
 * Sends a carnival filter request built from one carnival id and five lists of selected ids, then
 * passes a successful response to a caller-supplied ParsingInterface. The callback is a separate
 * argument, so the receiver does not have to be the context. onPreExecute requests a progress
 * dialog, doInBackground calls carnivalFilter on a worker thread, and onPostExecute either calls
 * insertData on "200" or shows an alert.
 */
package com.garrazo.carnivalapp.async;

import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

import java.util.ArrayList;

public class CarnivalFilterCategoryAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Context activity;
    private ParsingInterface parsingInterface;
    private String actionName, carnivalId;
    private ArrayList<String> alCostumeId;
    private ArrayList<String> alColorId;
    private ArrayList<String> alBandId;
    private ArrayList<String> alEventType;
    private ArrayList<String> alYearId;

    /**
     * The constructor takes the lists in the order costume, color, year, band, event type. It
     * stores the caller's list references, not copies, so changing those lists while the task runs
     * changes what this task holds.
     */
    public CarnivalFilterCategoryAsync(Context context, ParsingInterface parsingInterface, String actionName, String carnivalId, ArrayList<String> alCostumeId,    ArrayList<String> alColorId, ArrayList<String> alYearId, ArrayList<String> alBandId, ArrayList<String> alEventType)
    {
        // The context is required later for getString and for the alerts, so it must not be null.
        activity=context;
        this.parsingInterface=parsingInterface;
        this.actionName=actionName;
        this.carnivalId=carnivalId;
        this.alCostumeId=alCostumeId;
        this.alColorId=alColorId;
        this.alBandId=alBandId;
        this.alEventType=alEventType;
        this.alYearId=alYearId;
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
        // The lists are passed in the same order as the constructor parameters (costume, color,
        // year, band, event type), which differs from the order in which the fields are declared.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().carnivalFilter(activity, actionName, carnivalId, alCostumeId,  alColorId, alYearId, alBandId, alEventType);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);
        // Dismissal happens before any branch, so the dialog call is made even when an alert
        // follows.
        CommonUtils.dismissProgressDialog();
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                // Only the exact string "200" leads to insertData with the whole response. Any
                // other code shows responseMessage.
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    if (jsonResponseCommon!=null)
                    {
                        parsingInterface.insertData(jsonResponseCommon);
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
