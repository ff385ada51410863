package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Launcher screen. It registers the device for push and stores the registration id as preference
 * "device_id" (login, sign-up and logout send it as device_token), then opens HomeActivity when the
 * user is logged in, otherwise LogInActivity.
 */
public class SplashActivity extends Activity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		context = this;
		new RegisterDeviceAsync().execute(getString(R.string.gcm_sender_id));
	}

	/**
	 * Routes by the "loginStatus" preference and closes the splash screen, so Back does not return
	 * to it.
	 */
	private void openNextScreen() {
		Intent intent;
		if (CommonUtils.getLoginPreferences(context, "loginStatus")) {
			intent = new Intent(context, HomeActivity.class);
		} else {
			intent = new Intent(context, LogInActivity.class);
		}
		startActivity(intent);
		finish();
	}

	/**
	 * Registers with GCM off the UI thread. A failed registration keeps any id stored earlier and
	 * still moves on.
	 */
	private class RegisterDeviceAsync extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String registrationId = null;
			try {
				registrationId = GoogleCloudMessaging.getInstance(context)
						.register(params[0]);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return registrationId;
		}

		@Override
		protected void onPostExecute(String registrationId) {
			super.onPostExecute(registrationId);
			if (registrationId != null && registrationId.length() > 0) {
				CommonUtils.saveStringPreferences(context, "device_id",
						registrationId);
			}
			openNextScreen();
		}
	}
}
