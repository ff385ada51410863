/*
 * Fetches sponsor data in the background and stores the sponsor image and link in string
 * preferences. Unlike the other tasks shown, it neither shows nor dismisses a progress dialog. Its
 * onPostExecute only writes preferences on success or raises an alert on failure.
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

public class SponsorsAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
    private ProgressDialog mDialog;
    
	public SponsorsAsync(final Activity activity) {
		this.activity = activity;
		// The cast still requires the activity to implement ParsingInterface, or construction
		// throws ClassCastException.
		parsingInterface = (ParsingInterface) activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected JsonResponseCommon doInBackground(String... params) {
		JsonResponseCommon response = new WebServicesMethods().sponsors(activity);
		return response;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);
		
		if (result != null) {
			if (result.responseCode != null)

				if (result.responseCode.equals("200")) {
					
					// The image is stored under the key "post_thumnbail", so code that reads it
					// must use that exact key. Each value is written only when present, and a
					// value stored earlier stays in place otherwise.
					if (result.sponsorImage != null)
						CommonUtils.saveStringPreferences(activity, "post_thumnbail", result.sponsorImage);
					
					if (result.url != null)
						CommonUtils.saveStringPreferences(activity, "url", result.url);
	
				} else {
					// Even without a dialog, failures still raise alerts, so this background fetch
					// can interrupt the user's current screen.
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
