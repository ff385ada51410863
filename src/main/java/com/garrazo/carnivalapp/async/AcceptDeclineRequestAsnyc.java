/*
 * Runs one friend-request call off the UI thread and reports the outcome. The constructor stores
 * the context, the two ids, the action string and a ParsingInterface callback. AsyncTask then
 * calls onPreExecute on the UI thread, doInBackground on a worker thread, and onPostExecute back
 * on the UI thread with the result. Only a response whose code is exactly "200" reaches the
 * callback; every other outcome ends in an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class AcceptDeclineRequestAsnyc extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Context activity;
    private ParsingInterface parsingInterface;
    private String friendId, action, initiatorId;
    private ProgressDialog mDialog;

    /**
     * activity must stay usable until onPostExecute, which reads string resources from it and
     * shows alerts with it. parsingInterface must be non-null, because the success path calls it
     * without a check.
     */
    public AcceptDeclineRequestAsnyc(Context activity, String friendId, String initiatorId, String action, ParsingInterface parsingInterface)
    {
        this.activity=activity;
        this.friendId=friendId;
        this.action=action;
        this.initiatorId=initiatorId;
        this.parsingInterface=parsingInterface;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        try {
            // Any exception from showProgressDialog is printed and swallowed, so the request still
            // runs.
            CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        // Inputs come from the constructor fields, not from params: friendId, initiatorId and
        // action, in that order after the context.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().sendFriendRequest(activity, friendId, initiatorId, action);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        try {
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // No result or no responseCode shows the serverIsNotResponding text. A code such as "404"
        // shows the server's responseMessage. "200" calls customNotify, which receives no data
        // from the response.
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    parsingInterface.customNotify();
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
