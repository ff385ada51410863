/*
 * Runs a trip action named by an action string and a trip id, then notifies one of two callbacks
 * depending on that action. The constructor and onPostExecute test the same string the same way,
 * so the interface set up at construction is the one called on success. Every failure outcome is
 * shown as an alert through the activity.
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
import com.garrazo.carnivalapp.interfaces.ParsingInterfaceNew;

public class CommonActionTripIDAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterFace;
    private ParsingInterfaceNew parsingInterFaceNew;
    private String action, tripID;
    private Fragment fragment;

    /**
     * action must be non-null, because equalsIgnoreCase is called on it at once. For
     * "carnialTripDelete" the fragment must implement ParsingInterfaceNew. For other actions the
     * activity must implement ParsingInterface, and the fragment argument is not read.
     */
    public CommonActionTripIDAsync(String action, String tripID, Activity activity, Fragment fragment)
    {
        this.activity=activity;
        // Trip deletion reports back to the fragment, every other action to the activity
        if (action.equalsIgnoreCase("carnialTripDelete"))
        {
            parsingInterFaceNew=(ParsingInterfaceNew)fragment;
        }
        else
        {
            parsingInterFace=(ParsingInterface) activity;
        }
        this.action=action;
        this.tripID=tripID;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        try
        {
            // An exception from showing the dialog is printed and the request still runs.
            CommonUtils.showProgressDialog(activity);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        // Only the action and trip id are sent; no context is passed.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().commonActionTripID(action, tripID);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        try
        {
            CommonUtils.dismissProgressDialog();
        }
        catch (NullPointerException e) 
        {
            e.printStackTrace();
        }

        // A null result or a null responseCode shows serverIsNotResponding. A non-"200" code shows
        // responseMessage, whatever the action.
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    // This repeats the constructor's test, so only the interface that was actually
                    // assigned is called. For example, "CarnialTripDelete" also matches here,
                    // because case is ignored in both places.
                    if (action.equalsIgnoreCase("carnialTripDelete"))
                    {
                        parsingInterFaceNew.updateUI();
                    }
                    else
                    {
                        parsingInterFace.customNotify();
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
