/*
 * Loads one page of a music listing for a user in the background and feeds it to a MusicFragment.
 * The action, type, page number, page size and user id from the constructor go unchanged to
 * WebServicesMethods.commonActionTypeUserid, with the shared progress dialog shown before and
 * dismissed after. On a "200" reply the fragment receives insertData followed by customNotify.
 */
package com.garrazo.carnivalapp.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.garrazo.carnivalapp.R;
import com.garrazo.carnivalapp.common.datamodel.JsonResponseCommon;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.fragment.MusicFragment;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.interfaces.ParsingInterface;

public class MusicAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
	private String actionName, type, postPerPage, userId;
	private int page;
	private ProgressDialog mDialog;

	/**
	 * page is an int but postPerPage is a String, and both reach the request as given.
	 * musicFragment is the only receiver; unlike HomeAsync there is no fallback to the activity.
	 */
	public MusicAsync(String actionName, String type,
			String userId, Activity activity, int page, String postPerPage,
			MusicFragment musicFragment) {
		this.activity = activity;
		this.actionName = actionName;
		this.type = type;
		this.page = page;
		this.postPerPage = postPerPage;
		this.userId = userId;
		parsingInterface = musicFragment;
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
		WebServicesMethods methods = new WebServicesMethods();
		JsonResponseCommon result;
		result = methods.commonActionTypeUserid(actionName, type, 
				page, postPerPage, userId, activity);
		return result;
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
				if (result.responseCode.equals("200")) {
					// A "200" reply whose musicList is null is dropped silently: no data, no
					// notify and no alert.
					if (result.musicList != null) {
						// insertData is called before customNotify, so the notification always
						// follows the data it refers to.
						parsingInterface.insertData(result);
						parsingInterface.customNotify();
					}
				} else {
					CommonUtils.showAlertTitle(
							activity.getString(R.string.app_name),
							result.responseMessage, activity);
				}
			} else {
				CommonUtils.showAlertTitle(
						activity.getString(R.string.app_name),
						activity.getString(R.string.serverIsNotResponding),
						activity);
			}
		} else {
			CommonUtils.showAlertTitle(activity.getString(R.string.app_name),
					activity.getString(R.string.serverIsNotResponding),
					activity);
		}
	}

}
