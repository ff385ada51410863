/** Stand-in for SocialAuth for Android's SocialAuthAdapter: authorizes a stand-in Twitter account of this device and accepts posts without sending them; no network. */
package org.brickred.socialauth.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.brickred.socialauth.Profile;

import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Every answer is posted to the main thread, as after the real login dialog or upload, so the
 * callers' listeners may show toasts.
 */
public class SocialAuthAdapter {
	/** Private store of this stand-in: the device's account id. */
	private static final String PREFS_NAME = "socialauth_standin";
	private static final String KEY_ACCOUNT_ID = "account_id";
	private final DialogListener dialogListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Context context;
	private Provider provider;

	public enum Provider {
		TWITTER
	}

	public SocialAuthAdapter(DialogListener listener) {
		this.dialogListener = listener;
	}

	/**
	 * Authorizes at once: onComplete gets freshly generated "oauth_token" and
	 * "oauth_token_secret" strings.
	 */
	public void authorize(Context context, Provider provider) {
		this.context = context.getApplicationContext();
		this.provider = provider;
		final Bundle values = new Bundle();
		values.putString("oauth_token", newToken());
		values.putString("oauth_token_secret", newToken());
		handler.post(new Runnable() {
			@Override
			public void run() {
				dialogListener.onComplete(values);
			}
		});
	}

	/**
	 * The account of this device, null before authorize. The id is generated once per install
	 * and kept; the e-mail and picture are empty.
	 */
	public Profile getUserProfile() {
		if (context == null) {
			return null;
		}
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		String accountId = prefs.getString(KEY_ACCOUNT_ID, null);
		if (accountId == null) {
			accountId = newToken().substring(0, 12);
			prefs.edit().putString(KEY_ACCOUNT_ID, accountId).commit();
		}
		return new Profile(accountId, "Twitter", "User", "twitter_" + accountId, "", "");
	}

	/** Reports status 200 (posted); the message goes nowhere. */
	public void updateStatus(String message, SocialAuthListener<Integer> listener, boolean shareAll) {
		execute(listener, 200);
	}

	/**
	 * Reports status 201 (created). As the real upload task does, the bitmap is compressed later,
	 * when the upload runs, so the caller must not recycle it before then.
	 */
	public void uploadImageAsync(String message, String fileName, final Bitmap bitmap,
			final int quality, SocialAuthListener<Integer> listener) throws Exception {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// What Bitmap.compress does on a device; the host's bitmaps do not check it.
				if (bitmap.isRecycled()) {
					throw new IllegalStateException("Can't compress a recycled bitmap");
				}
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, new ByteArrayOutputStream());
			}
		});
		execute(listener, 201);
	}

	private void execute(final SocialAuthListener<Integer> listener, final int status) {
		final String providerId = provider.name().toLowerCase(Locale.US);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onExecute(providerId, status);
			}
		});
	}

	private static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
