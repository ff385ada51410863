/*
 * Requests one page of costume-related data for an action, type and carnival id, then delivers the
 * whole response to a ParsingInterface listener. The listener is the fragment when one is passed
 * and the activity otherwise, and the constructor's cast throws ClassCastException if that object
 * does not implement the interface. Paging is given as an int page number and a String page size,
 * both forwarded unchanged to commonActionAndType. The progress dialog brackets the request, and
 * error responses turn into alerts on the activity.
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

/*
 * This class is used to get common type of data of costume based on action and type
 */
public class CostumeCommonAsync extends AsyncTask<String, Void, JsonResponseCommon> {
    private Activity activity;
    private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    private String actionName, type, carnivalId, postPerPage;
    private int page;
    private Fragment fragment;

    public CostumeCommonAsync(String actionName, String type, String carnivalId, int page, String postPerPage,
                              Activity activity, Fragment fragment) {

        this.activity = activity;

        // The activity is kept for the dialog and alert strings even when results go to the
        // fragment, so it must be non-null either way.
        if (fragment != null)
            parsingInterface = (ParsingInterface) fragment;
        else
            parsingInterface = (ParsingInterface) activity;

        this.actionName = actionName;
        this.type = type;
        this.page = page;
        this.postPerPage = postPerPage;
        this.carnivalId = carnivalId;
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

        // All five values go to the service exactly as the caller gave them, and no context is
        // passed to this call.
        JsonResponseCommon response = new WebServicesMethods().commonActionAndType(actionName, type, carnivalId, page, postPerPage);
        return response;
    }

    @Override
    protected void onPostExecute(JsonResponseCommon result) {
        super.onPostExecute(result);

        try {
            CommonUtils.dismissProgressDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (result != null) {
            if (result.responseCode != null) {
                // The comparison is exact string equality, so a code such as " 200" or "0200"
                // counts as a failure and shows responseMessage instead of calling insertData.
                if (result.responseCode.equals("200")) {

                    parsingInterface.insertData(result);

                } else
                    CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
            } else
                CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

        } else
            CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);

    }

}
