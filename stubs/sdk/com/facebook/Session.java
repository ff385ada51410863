/** Stand-in for the Facebook Android SDK 3.x Session: opens at once without a login screen or token, no network. */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class Session {
	private static Session activeSession;
	private SessionState state = SessionState.CREATED;

	private Session() {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	/**
	 * With allowLoginUI, a new session becomes the active one, opens and calls back. Without it,
	 * null: this stand-in keeps no cached token to open from.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Builder(activity).build();
		setActiveSession(session);
		session.openForRead(new OpenRequest(activity).setCallback(callback));
		return session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	/**
	 * Opens the session and calls the request's callback, if any, on the calling thread.
	 */
	public void openForRead(OpenRequest openRequest) {
		state = SessionState.OPENED;
		if (openRequest.callback != null) {
			openRequest.callback.call(this, state, null);
		}
	}

	public void closeAndClearTokenInformation() {
		state = SessionState.CLOSED;
	}

	/**
	 * This stand-in starts no login activity, so no result belongs to it: always false.
	 */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		/** The permissions are not used: this stand-in asks for none. */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback statusCallback) {
			this.callback = statusCallback;
			return this;
		}
	}

	public static class Builder {

		public Builder(Context context) {
		}

		public Session build() {
			return new Session();
		}
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}
}
