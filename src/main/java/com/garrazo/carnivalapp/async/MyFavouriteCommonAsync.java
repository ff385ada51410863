/*
 * Fetches a user's favourites for one tab in the background and passes only that tab's list to a
 * ParsingInterface. Either constructor stores the action, type and user id for
 * WebServicesMethods.countActionTypeUserid; the first routes results to a fragment, the second to
 * the activity, both cast to ParsingInterface. onPostExecute dismisses the progress dialog, then
 * on a "200" reply uses tabSelected to pick costumeList for 1, eventList for 2 or musicList for 3,
 * so the receiver gets a list rather than the whole reply.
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

public class MyFavouriteCommonAsync extends AsyncTask<String, Void, JsonResponseCommon> {
	private Activity activity;
	private ParsingInterface parsingInterface;
	private String actionName, type, userId;
	private ProgressDialog mDialog;
	private int tabSelected;

	public MyFavouriteCommonAsync(String actionName, String type,
			 String userId, Activity activity,
			Fragment fragmnent, int tabSelected) {
		this.activity = activity;
		this.actionName = actionName;
		this.type = type;
		this.userId = userId;
		parsingInterface = (ParsingInterface) fragmnent;
		this.tabSelected = tabSelected;
	}
	
	public MyFavouriteCommonAsync(String actionName, String type,
			 String userId, Activity activity, int tabSelected) {
		this.activity = activity;
		this.actionName = actionName;
		this.type = type;
		this.userId = userId;
		parsingInterface = (ParsingInterface) activity;
		this.tabSelected = tabSelected;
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
		JsonResponseCommon result = methods.countActionTypeUserid(actionName, type,
				userId, activity);
		return result;
	}

	@Override
	protected void onPostExecute(JsonResponseCommon result) {
		super.onPostExecute(result);
		try {
			CommonUtils.dismissProgressDialog();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			if (result.responseCode != null) {
				if (result.responseCode.equals("200")) {
					// Any other tabSelected value, or a chosen list that is null, produces no
					// callback and no alert. The costume tab also skips an empty list, while the
					// event and music tabs pass an empty list through.
					if (tabSelected == 1) {
						if (result.costumeList != null&& result.costumeList.size() > 0) {
							try {
								// Only the costume call is wrapped, so an exception from the
								// receiver's insertData is printed instead of propagating; the
								// other tabs have no such guard.
								parsingInterface.insertData(result.costumeList);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else if (tabSelected == 2) {
						if (result.eventList != null) {
							parsingInterface.insertData(result.eventList);
						}
					} else if (tabSelected == 3) {
						if (result.musicList != null) {
							parsingInterface.insertData(result.musicList);
						}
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
