/*
 * Receives GCM intents and turns send-error, deleted-message and data messages into status-bar
 * notifications, then signals completion through GcmBroadcastReceiver.completeWakefulIntent. For
 * data messages, onHandleIntent copies payload fields into instance fields, and sendNotification
 * reads them to build the tap target, so they must be set before it runs. A counter kept in
 * preferences supplies each notification id and PendingIntent request code and is incremented
 * after each post, so notifications stack instead of replacing one another.
 */
package com.garrazo.carnivalapp;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	public static final int NOTIFICATION_ID = 1;
	NotificationCompat.Builder builder;
	private NotificationManager mNotificationManager;
	private String alertType,id,musicTotalLike,postThumnbail,postTitle,isFavorite,musicID,
	youTubeURL;
	private Intent intent;
	private String previousMsg = "";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);

		// Empty extras, or a type matched by none of the branches, post nothing but still reach
		// completeWakefulIntent below.
		if (!extras.isEmpty()) {
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + extras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				try {
					// getString returns null for any absent key, and those nulls are passed
					// through into the tap target's bundle unchanged.
					String msg = extras.getString("message");
					alertType = extras.getString("alertType");
					id = extras.getString("id");
					musicTotalLike = extras.getString("musicTotalLike");
					postThumnbail = extras.getString("post_thumnbail");
					postTitle = extras.getString("title");
					isFavorite = extras.getString("isFavorite");
					musicID = extras.getString("musicID");
					youTubeURL = extras.getString("youtubeLink");
					sendNotification(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after each branch, including a failure caught in the data branch.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String msg) {
		mNotificationManager = (NotificationManager) this
		.getSystemService(Context.NOTIFICATION_SERVICE);
		// The login flag picks the tap target: logged-in users go to NotificationsActivity with
		// the payload, others to SplashActivity with no extras.
		boolean loginStatus = CommonUtils.getLoginPreferences(this, "loginStatus");
		int notificationCount = CommonUtils.getIntPreferences(this, "notificationCount");
		if(loginStatus){
			intent = new Intent(this, NotificationsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Bundle bundle = new Bundle();
			bundle.putString("alertType", alertType);
			bundle.putString("id", id);
			bundle.putString("musicTotalLike", musicTotalLike);
			bundle.putString("postThumnbail", postThumnbail);
			bundle.putString("postTitle", postTitle);
			bundle.putString("isFavorite", isFavorite);
			bundle.putString("musicID", musicID);
			bundle.putString("youTubeURL", youTubeURL);
			intent.putExtras(bundle);
		}else{
			intent = new Intent(this, SplashActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// PendingIntents are matched by request code and intent, ignoring extras, so a distinct
		// request code per notification keeps each one's payload; FLAG_ONE_SHOT lets it fire once.
		PendingIntent contentIntent = PendingIntent.getActivity(this, notificationCount,
				intent, PendingIntent.FLAG_ONE_SHOT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this).setSmallIcon(R.drawable.icon)
				.setContentTitle(getString(R.string.app_name))
				.setDefaults(Notification.DEFAULT_ALL)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg);

		mBuilder.setAutoCancel(true);
		mBuilder.setContentIntent(contentIntent);
		// Example: with a stored count of 4, this posts id 4 with request code 4 and the next line
		// saves 5.
		mNotificationManager.notify(notificationCount, mBuilder.build());
		CommonUtils.saveIntPreferences(this, "notificationCount",notificationCount+1);
	}
}
