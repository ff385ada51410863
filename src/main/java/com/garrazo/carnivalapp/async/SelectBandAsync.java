/*
 * Fetches band data for a named action in the background and hands the reply's carnivalBand field
 * to the launching Activity through ParsingInterface. The progress dialog shown in onPreExecute is
 * dismissed at the start of onPostExecute, before the reply is checked.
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

public class SelectBandAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private String actionName;
	private ParsingInterface parsingInterFace;
    private ProgressDialog mDialog;
    
	/**
	 * The arguments come as action then activity, the reverse of the user search task's order. The
	 * activity must implement ParsingInterface, or the cast below throws ClassCastException.
	 */
	public SelectBandAsync(String actionName, final Activity activity) {
		this.activity = activity;
		this.actionName = actionName;

		parsingInterFace = (ParsingInterface) activity;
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
		JsonResponseCommon response = new WebServicesMethods().selectBand(actionName, activity);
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
					// For example, a reply with responseCode "200" sends carnivalBand to
					// insertData. A reply with "500" shows the server's own responseMessage in an
					// alert instead, and other fields of the reply are not read.
					parsingInterFace.insertData(result.carnivalBand);
				} else {
					CommonUtils.showAlertTitle(activity.getString(R.string.app_name), result.responseMessage, activity);
				}
			else {
				CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
			}
		} else {
			CommonUtils.showAlertTitle(activity.getString(R.string.app_name), activity.getString(R.string.serverIsNotResponding), activity);
		}
	}

}
