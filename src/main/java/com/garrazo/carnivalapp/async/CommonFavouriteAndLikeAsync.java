/*
 * Sends an action for one post, identified by action name, post type and post id, and passes a
 * successful response to a ParsingInterface. The receiver is the fragment when one is given, and
 * otherwise the activity. onPostExecute hands the whole response to insertData on "200" and shows
 * an alert for every other outcome.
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

public class CommonFavouriteAndLikeAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private ParsingInterface parsingInterface;
    private String actionName, postType, postId;
    private ProgressDialog mDialog;

    /**
     * The chosen object must implement ParsingInterface, or the cast throws ClassCastException
     * during construction. A non-null fragment is used even when the activity also implements the
     * interface.
     */
    public CommonFavouriteAndLikeAsync(Activity activity, String actionName, String postType, String postId, Fragment fragment)
    {
        this.activity=activity;
        if (fragment!=null)
        {
            parsingInterface=(ParsingInterface)fragment;
        }
        else
        {
            parsingInterface=(ParsingInterface)activity;
        }

        this.actionName=actionName;
        this.postType=postType;
        this.postId=postId;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();

        // actionName must be non-null. If it is null, equalsIgnoreCase throws, the catch below
        // prints the exception, and the request still runs without a dialog.
        try
        {
            // Setting a favourite runs without a progress dialog
            if (!actionName.equalsIgnoreCase("setFavorite"))
            {
                CommonUtils.showProgressDialog(activity);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params)
    {
        // The arguments are action name, post type and post id, followed by the activity.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().commonFavouriteAndLIke(actionName, postType, postId, activity);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);
        try
        {
            // This runs for every action, including "setFavorite" when no dialog was requested. A
            // NullPointerException from it is printed and ignored.
            CommonUtils.dismissProgressDialog();
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                // Exactly "200" passes the whole response to insertData. Any other code, for
                // example "500", shows the server's responseMessage.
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
