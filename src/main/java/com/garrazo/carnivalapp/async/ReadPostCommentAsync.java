/*
 * Asks the server in the background to read the given comment ids of a costume, and stays silent
 * unless something fails. No progress dialog is shown or dismissed, so the user sees nothing while
 * it runs. doInBackground calls WebServicesMethods.readPostComment with the activity, the costume
 * id and the comment id list. onPostExecute shows an alert with the server message for any code
 * other than "200", and the server-not-responding alert for a null reply or a null code.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.CostumeInfoChatFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;

import java.util.ArrayList;

public class ReadPostCommentAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private String costumeId;
    private ArrayList<String> commentId;
    private ProgressDialog mDialog;
    private Activity activity;

    /**
     * The activity is kept for the string lookups and alerts in onPostExecute, which run on the UI
     * thread.
     */
    public ReadPostCommentAsync(Activity activity, String costumeId, ArrayList<String> comment_id, CostumeInfoChatFragment costumeInfoChatFragment) {
        super();
        this.activity = activity;
        this.costumeId = costumeId;
        this.commentId = comment_id;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        // The comment id list goes over by reference; the call blocks only the worker thread.
        JsonResponseCommon response = new WebServicesMethods().readPostComment(activity, costumeId, commentId);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        // A null reply and a reply without a code lead to the same server-not-responding alert.
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // Nothing to show on success.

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
