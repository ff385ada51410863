/*
 * Sends a friend-request action for a friend id and an initiator id to the server in the
 * background, and reports back through a ParsingInterface supplied by the caller. onPreExecute
 * shows the shared progress dialog, and doInBackground calls WebServicesMethods.sendFriendRequest.
 * onPostExecute dismisses the dialog first. On code "200" it only calls customNotify, with no
 * toast; any other code shows the server message in an alert, and a null reply or a null code
 * shows the server-not-responding alert.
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

public class ProfileSendFriendRequestAsnyc extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Context activity;
    private String action;
    private String friendId;
    private String initiatorId;
    private ProgressDialog mDialog;
    private ParsingInterface parsingInterface;

    /**
     * The callback is passed in explicitly instead of being cast from the context, so activity
     * only needs to be a Context; it still supplies the dialog, the strings and the alerts.
     */
    public ProfileSendFriendRequestAsnyc(Context activity, String friendId, String initiatorId,
                                         String action, ParsingInterface parsingInterface)
    {
        super();
        this.activity = activity;
        this.friendId = friendId;
        this.action = action;
        this.initiatorId = initiatorId;
        this.parsingInterface = parsingInterface;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        try
        {
            // A failure to show the dialog is printed and ignored, and the request still runs.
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
        // Runs on the worker thread, so no views may be touched here; the reply is handled in
        // onPostExecute on the UI thread.
        JsonResponseCommon response = new WebServicesMethods().sendFriendRequest(activity, friendId, initiatorId, action);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result)
    {
        super.onPostExecute(result);
        try
        {
            // Only a NullPointerException from the dismissal is caught; the reply is checked
            // afterwards either way.
            CommonUtils.dismissProgressDialog();
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                // Success means the exact string "200"; every other code shows the server's
                // responseMessage.
                if (result.responseCode.equals("200")) {

                    // A pending request stays visible; the caller refreshes its own view.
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
