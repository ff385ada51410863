/*
 * Requests commentCostumeInfo for a costume in the background and hands the whole reply to a
 * ReplyActivity. onPreExecute shows the shared progress dialog, and doInBackground calls
 * WebServicesMethods.commentCostumeInfo with the activity and the costume id. onPostExecute
 * dismisses the dialog before checking the reply. On code "200" the full JsonResponseCommon goes
 * to insertData; otherwise an alert shows the server message, or the server-not-responding text
 * for a null reply or a null code.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.ReplyActivity;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class ReplyAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private ParsingInterface parsingInterface;

    private ProgressDialog mDialog;
    private Activity activity;
    private String costumeId;

    /**
     * Two references are stored separately: activity for the dialog, strings and alerts, and
     * replyActivity as the insertData callback.
     */
    public ReplyAsync(Activity activity, String costumeId, ReplyActivity replyActivity) {
        super();
        this.activity = activity;
        this.parsingInterface = replyActivity;
        this.costumeId = costumeId;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            CommonUtils.showProgressDialog(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JsonResponseCommon doInBackground(String... params) {
        JsonResponseCommon response = new WebServicesMethods()
                .commentCostumeInfo(activity, costumeId);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);
        try {
            // Only a NullPointerException from the dismissal is caught, and the reply is checked
            // afterwards.
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (result != null) {
            if (result.responseCode != null) {
                if (result.responseCode.equals("200")) {

                    // The whole response object is passed, not one list, so the receiver must
                    // accept a JsonResponseCommon and pick out the fields it needs.
                    parsingInterface.insertData(result);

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
