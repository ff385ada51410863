package com.garrazo.carnivalapp.common.utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.garrazo.carnivalapp.R;

/**
 * Static helpers shared by every screen: the one progress dialog, alerts, the network check,
 * the keyboard, and the app's preferences.
 * All string, int and boolean preferences live in ONE named store (PREFS_NAME), so
 * getPreferences and getStringPreferences read the same values that saveStringPreferences wrote.
 */
public class CommonUtils {

	/**
	 * Name of the SharedPreferences file that holds every value saved here.
	 */
	private static final String PREFS_NAME = "carnival_preferences";

	/**
	 * The one shared progress dialog. showProgressDialog replaces it and dismissProgressDialog
	 * clears it, so there is never more than one on screen.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * Shows the shared modal progress dialog. A dialog still showing from an earlier call is
	 * dismissed first. May throw if the activity window is gone; callers catch that.
	 * 
	 * @param context
	 *            an Activity
	 */
	public static void showProgressDialog(Context context) {
		dismissProgressDialog();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Dismisses the shared progress dialog. Does nothing when none is showing, so it is safe to
	 * call from onDestroy and from tasks that never showed one.
	 */
	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			try {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (IllegalArgumentException e) {
				// The window of the activity that showed it is already gone.
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	/**
	 * @return true when there is a connected network
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Shows the "no internet connection" alert (title app_name).
	 */
	public static void showIntenetConnectionAlert(Context context) {
		showAlertTitle(context.getString(R.string.app_name),
				context.getString(R.string.Network_Connection_Error_Msg), context);
	}

	/**
	 * Shows an alert with a title, a message and an OK button that just closes it.
	 */
	public static void showAlertTitle(String title, String message, Context context) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Shows an alert with only a message and an OK button that just closes it.
	 */
	public static void showAlert(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	/**
	 * Shows a short toast.
	 */
	public static void printToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Writes a debug log line tagged with the caller's class name. Some callers pass a context
	 * that is still null (EventInfoInfoFragment's constructor); those lines are tagged "Carnival".
	 */
	public static void printLog(Context context, String message) {
		Log.d(context == null ? "Carnival" : context.getClass().getSimpleName(), "" + message);
	}

	/**
	 * Hides the soft keyboard from the view that has focus, if any.
	 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Downloads and decodes an image on the calling thread.
	 * 
	 * @return the bitmap, or null on any failure (bad URL, no network, not an image, or a call
	 *         on the main thread that the platform refuses)
	 */
	public static Bitmap getBitmapFromURL(String src) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(src).openConnection();
			connection.setDoInput(true);
			connection.connect();
			InputStream input = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * The one store behind every getter and setter below.
	 */
	private static SharedPreferences getStore(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveStringPreferences(Context context, String key, String value) {
		getStore(context).edit().putString(key, value).apply();
	}

	/**
	 * @return the stored string, or "" when the key was never saved
	 */
	public static String getStringPreferences(Context context, String key) {
		return getStore(context).getString(key, "");
	}

	/**
	 * Same store and same result as getStringPreferences.
	 * 
	 * @return the stored string, or "" when the key was never saved
	 */
	public static String getPreferences(Context context, String key) {
		return getStringPreferences(context, key);
	}

	public static void saveIntPreferences(Context context, String key, int value) {
		getStore(context).edit().putInt(key, value).apply();
	}

	/**
	 * @return the stored int, or 0 when the key was never saved
	 */
	public static int getIntPreferences(Context context, String key) {
		return getStore(context).getInt(key, 0);
	}

	public static void saveLoginPref(Context context, String key, boolean value) {
		getStore(context).edit().putBoolean(key, value).apply();
	}

	/**
	 * @return the stored flag, or false when the key was never saved
	 */
	public static boolean getLoginPreferences(Context context, String key) {
		return getStore(context).getBoolean(key, false);
	}
}
