/*
 * Sends a friendship id and an action string to the server in the background and notifies
 * whichever ParsingInterface the constructor picked. onPreExecute shows the shared progress
 * dialog, and doInBackground calls WebServicesMethods.removeRequest with the context, the
 * friendship id and the action. onPostExecute dismisses the dialog before checking the reply. Code
 * "200" calls customNotify; other codes show the server message in an alert, and a null reply or a
 * null code shows the server-not-responding alert.
 */
package com.garrazo.carnivalapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class RemoveFriendAsnyc extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Context activity;
    private String action;
    private String friendShipId;
    private ParsingInterface parsingInterface;
    private Fragment fragment;

    public RemoveFriendAsnyc(Context activity, String friendShipId,
                             String action, Fragment fragment)
    {
        super();
        this.activity = activity;
        this.action = action;
        this.friendShipId = friendShipId;
        // Notify the fragment when given, otherwise the hosting activity.
        if(fragment!=null)
        {
            // The fragment must implement ParsingInterface, or this cast throws ClassCastException
            // inside the constructor.
            this.parsingInterface = (ParsingInterface) fragment;
        }
        else
        {
            // With a null fragment, the context itself must implement ParsingInterface; a plain
            // Context fails this cast.
            this.parsingInterface = (ParsingInterface) activity;
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        try
        {
            // An exception from showing the dialog is printed and ignored, and the removal still
            // runs.
            CommonUtils.showProgressDialog(activity);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        JsonResponseCommon response = new WebServicesMethods().removeRequest(activity, friendShipId, action);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result)
    {
        super.onPostExecute(result);
        try
        {
            // Only a NullPointerException from the dismissal is caught before the reply is
            // checked.
            CommonUtils.dismissProgressDialog();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {
                    // Runs only for the exact string "200"; the callback gets no data, so the
                    // receiver must reload what it shows.
                    parsingInterface.customNotify();

                } else {
                    CommonUtils.showAlertTitle(activity
                                    .getString(R.string.app_name), result.responseMessage,
                            activity);
                }
            } else {
                CommonUtils.showAlertTitle(activity
                                .getString(R.string.app_name),
                        activity
                                .getString(R.string.serverIsNotResponding),
                        activity);
            }
        } else {
            CommonUtils.showAlertTitle(activity
                            .getString(R.string.app_name),
                    activity.getString(R.string.serverIsNotResponding),
                    activity);
        }
    }

}
