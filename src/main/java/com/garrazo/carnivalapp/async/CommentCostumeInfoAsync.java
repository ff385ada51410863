/*
 * Loads the comments for one costume and hands them to a CostumeInfoChatFragment, which acts as
 * the ParsingInterface receiver. isShowing controls whether a progress dialog is requested before
 * the call, so a task created with false runs without one. On "200" the fragment receives the
 * response through insertData and then customNotify, in that order. Other outcomes become alerts
 * shown through the activity.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeInfoChatFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class CommentCostumeInfoAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String costumeId;
    private boolean isShowing;

    /**
     * Assigning the fragment to a ParsingInterface field compiles only because
     * CostumeInfoChatFragment implements that interface, so no runtime cast can fail here. The
     * activity must stay usable for resources and alerts.
     */
    public CommentCostumeInfoAsync(Activity activity, String costumeId, CostumeInfoChatFragment chatFragment, boolean isShowing)
    {
        this.activity=activity;
        parsingInterface=chatFragment;
        this.costumeId=costumeId;
        this.isShowing=isShowing;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        try {
            // A failure while showing the dialog is printed and does not stop the request.
            if (isShowing)
                CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        // The request needs only the activity and costumeId; params is not read.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().commentCostumeInfo(activity, costumeId);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        try {
            // dismissProgressDialog runs whether or not isShowing requested a dialog. A
            // NullPointerException from it is printed and ignored.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    // insertData runs before customNotify, so the fragment already holds the new
                    // response when customNotify is called.
                    parsingInterface.insertData(jsonResponseCommon);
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
