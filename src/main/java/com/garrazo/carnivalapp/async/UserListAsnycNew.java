/*
 * Loads a user list from the server and passes the reply's result to the calling Activity through
 * ParsingInterface; the Activity is the only input. Control runs from the progress dialog in
 * onPreExecute, through the blocking userListNew call, to onPostExecute. That method dismisses the
 * dialog and then forwards the data or shows an alert.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class UserListAsnycNew extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    


	public UserListAsnycNew(final Activity activity) {
		this.activity = activity;
		// Casting in the constructor ties the task to activities that implement ParsingInterface.
		// Any other activity fails at once with ClassCastException.
		parsingInterface = (ParsingInterface) activity;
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
		JsonResponseCommon response = new WebServicesMethods().userListNew(activity);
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
			if (result.responseCode != null)

				if (result.responseCode.equals("200")) {
						// A "200" reply whose result is null ends quietly, with neither a callback
						// nor an alert.
						if(result.result != null){
							parsingInterface.insertData(result.result);}		
				} else {
					CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
				}
			else {
				CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
			}
		} 
		else {
			// A null reply and a reply missing responseCode both end in the same generic
			// serverIsNotResponding alert, so the user sees the two cases the same way.
			CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
		}
	}

}
