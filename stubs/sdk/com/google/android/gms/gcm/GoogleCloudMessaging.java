/** Stand-in for Google Play Services' GoogleCloudMessaging: message types of incoming intents and a local registration id for this install; no network. */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	/** Private store of this stand-in: the registration id of this install. */
	private static final String PREFS_NAME = "gcm_standin";
	private static final String KEY_REGISTRATION_ID = "registration_id";
	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/**
	 * The intent's "message_type" extra, or MESSAGE_TYPE_MESSAGE when it has none.
	 */
	public String getMessageType(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
	}

	/**
	 * The same id on every call for this install: generated on the first call and kept. The
	 * sender ids are not used.
	 */
	public String register(String... senderIds) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
		if (registrationId == null) {
			registrationId = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).commit();
		}
		return registrationId;
	}
}
