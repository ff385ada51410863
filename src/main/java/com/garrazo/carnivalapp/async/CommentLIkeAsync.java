/*
 * Wraps a single comment action request in an AsyncTask. A progress dialog is requested first,
 * commentLikeCostumeInfo runs on a worker thread, and the result is checked on the UI thread. When
 * no fragment is given, parsingInterface stays null: a successful response then ends quietly,
 * while failures still produce alerts through the activity.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.CommentLikeInterface;

/**
 * Sends a like action for one comment. On "200" it calls onNotifyDataSetChanged on the fragment's
 * CommentLikeInterface, when a fragment was given.
 */
public class CommentLIkeAsync extends AsyncTask<String, Void, JsonResponseCommon>
{
    private Activity activity;
    private CommentLikeInterface parsingInterface;
    private String actionName, postType, commentId;

    /**
     * A non-null fragment must implement CommentLikeInterface, otherwise the cast throws
     * ClassCastException during construction. activity is required in both cases, because it is
     * used for the dialog, for resources and for alerts.
     */
    public CommentLIkeAsync(Activity activity, String actionName, String postType, String commentId, Fragment chatFragment)
    {
        this.activity=activity;
        if (chatFragment!=null)
        {
            parsingInterface=(CommentLikeInterface)chatFragment;
        }

        this.actionName=actionName;
        this.postType=postType;
        this.commentId=commentId;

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
        // The arguments are action name, post type and comment id, followed by the activity.
        JsonResponseCommon jsonResponseCommon=new WebServicesMethods().commentLikeCostumeInfo(actionName, postType, commentId, activity);
        return jsonResponseCommon;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon jsonResponseCommon)
    {
        super.onPostExecute(jsonResponseCommon);

        try {
            // The dismissal runs before any branch. A NullPointerException from it is printed and
            // ignored.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // A null result or a null responseCode shows serverIsNotResponding. A non-"200" code shows
        // the server's responseMessage.
        if (jsonResponseCommon!=null)
        {
            if (jsonResponseCommon.responseCode!=null)
            {
                if (jsonResponseCommon.responseCode.equals("200"))
                {
                    // This guard is what makes the fragment optional. Without it, a task created
                    // with a null fragment would throw on success.
                    if (parsingInterface!=null)
                    {
                        parsingInterface.onNotifyDataSetChanged();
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
