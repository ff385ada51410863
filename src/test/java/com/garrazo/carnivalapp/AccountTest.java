package com.garrazo.carnivalapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.http.client.parser.HttpClient;
import com.garrazo.carnivalapp.http.client.parser.WebServicesMethods;
import com.garrazo.carnivalapp.twitter.ConstantValues;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import eu.janmuller.android.simplecropimage.CropImage;

/**
 * Issue 7, start and account (jobs A1-A8): launch routing, log in, sign up, Twitter, password
 * reset, sign out and the profile picture, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends CarnivalTestBase {

	private Intent started;

	/** Waits until the activity starts another one and returns its intent. */
	private Intent waitStarted(Activity activity) {
		started = null;
		waitFor(() -> (started = nextStarted(activity)) != null);
		return started;
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert == null || alert instanceof ProgressDialog ? null : shadowOf(alert).getMessage().toString();
	}

	private LogInActivity logInActivity() {
		return Robolectric.buildActivity(LogInActivity.class).setup().get();
	}

	private void logIn(LogInActivity activity, String name, String password) {
		type(activity, R.id.et_user_name_login, name);
		type(activity, R.id.et_password_login, password);
		activity.findViewById(R.id.btn_login).performClick();
	}

	/** A1: the splash screen registers for push, stores "device_id" and routes by "loginStatus". */
	@Test
	public void splashRoutesToLoginThenHome() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LogInActivity.class.getName(), waitStarted(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
		String deviceId = CommonUtils.getPreferences(context, "device_id");
		assertFalse(deviceId.isEmpty());

		signInDemo();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), waitStarted(splash).getComponent().getClassName());
		assertEquals(deviceId, CommonUtils.getPreferences(context, "device_id"));
	}

	/** A2: a right password stores the profile and opens home; the device token reaches the server. */
	@Test
	public void logInOpensHome() {
		LogInActivity activity = logInActivity();
		logIn(activity, "demo", "demo123");
		assertEquals(HomeActivity.class.getName(), waitStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(CommonUtils.getLoginPreferences(context, "loginStatus"));
		assertEquals("1", CommonUtils.getPreferences(context, "mainUserId"));
		assertEquals("demo@example.com", CommonUtils.getPreferences(context, "userEmail"));
	}

	/** A2: a wrong password or empty fields show the server's message and stay on the screen. */
	@Test
	public void logInRefusedShowsServerMessage() {
		LogInActivity activity = logInActivity();
		logIn(activity, "demo", "wrong");
		waitFor(() -> alertMessage() != null);
		assertEquals("Invalid user name or password.", alertMessage());
		logIn(activity, "", "");
		waitFor(() -> "Please enter your user name and password.".equals(alertMessage()));
		assertNull(nextStarted(activity));
		assertFalse(activity.isFinishing());
		assertFalse(CommonUtils.getLoginPreferences(context, "loginStatus"));
	}

	/** A3: the sign-up form creates the account and opens home in place of the login screen. */
	@Test
	public void signUpOpensHome() {
		LogInActivity activity = logInActivity();
		activity.findViewById(R.id.tv_sign_up_link).performClick();
		type(activity, R.id.et_first_name_sign_up, "Ana");
		type(activity, R.id.et_last_name_sign_up, "Lopez");
		type(activity, R.id.et_email_sign_up, "ana@example.com");
		type(activity, R.id.et_user_name_sign_up, "ana");
		type(activity, R.id.et_password_sign_up, "ana123");
		activity.findViewById(R.id.btn_sign_up).performClick();
		assertEquals(HomeActivity.class.getName(), waitStarted(activity).getComponent().getClassName());
		assertTrue(CommonUtils.getLoginPreferences(context, "loginStatus"));
		assertEquals("ana", CommonUtils.getPreferences(context, "mainUserName"));
		assertEquals("ana@example.com", CommonUtils.getPreferences(context, "userEmail"));
	}

	/** A4: Twitter sign-in stores the tokens, signs in with "loginWithTwitter" and opens home. */
	@Test
	public void twitterSignInOpensHome() {
		LogInActivity activity = logInActivity();
		activity.findViewById(R.id.btn_twitter_login).performClick();
		assertEquals(HomeActivity.class.getName(), waitStarted(activity).getComponent().getClassName());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, false));
		assertFalse(CommonUtils.getPreferences(context, "mainUserName").isEmpty());
		assertFalse(CommonUtils.getPreferences(context, "mainUserId").isEmpty());
		assertTrue(CommonUtils.getLoginPreferences(context, "loginStatus"));
	}

	/** A5: forgot password sends a key for the e-mail and opens the reset screen with it. */
	@Test
	public void forgotPasswordOpensResetScreen() {
		LogInActivity activity = logInActivity();
		activity.findViewById(R.id.tv_forgot_password_link).performClick();
		type(activity, R.id.et_email_forgot_password, "demo@example.com");
		activity.findViewById(R.id.btn_send_forgot_password).performClick();
		Intent intent = waitStarted(activity);
		assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("demo@example.com", intent.getStringExtra("registered_email"));
		assertNotNull(server.resetKeyFor("demo@example.com"));
	}

	/** A6: a wrong key shows the server's message; the e-mailed key sets the new password and signs in. */
	@Test
	public void resetPasswordWithKey() {
		new WebServicesMethods().forgotPassword("demo@example.com");
		Intent intent = new Intent(context, ResetPasswordActivity.class).putExtra("registered_email", "demo@example.com");
		Activity activity = Robolectric.buildActivity(ResetPasswordActivity.class, intent).setup().get();
		assertEquals("demo@example.com", ((TextView) activity.findViewById(R.id.tv_registered_email)).getText().toString());
		type(activity, R.id.et_access_key_reset, "000000x");
		type(activity, R.id.et_new_password_reset, "fresh123");
		activity.findViewById(R.id.btn_reset_password).performClick();
		waitFor(() -> "The reset key is not valid.".equals(alertMessage()));

		type(activity, R.id.et_access_key_reset, server.resetKeyFor("demo@example.com"));
		activity.findViewById(R.id.btn_reset_password).performClick();
		assertEquals(HomeActivity.class.getName(), waitStarted(activity).getComponent().getClassName());
		assertEquals("1", CommonUtils.getPreferences(context, "mainUserId"));
		assertTrue(CommonUtils.getLoginPreferences(context, "loginStatus"));

		LogInActivity login = logInActivity();
		logIn(login, "demo", "fresh123");
		assertEquals(HomeActivity.class.getName(), waitStarted(login).getComponent().getClassName());
	}

	/** A7: the drawer's sign-out asks, logs out on the server and returns to the login screen. */
	@Test
	public void signOutReturnsToLogin() {
		signInDemo();
		CommonUtils.saveIntPreferences(context, "home", 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_sign_out).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent intent = null;
		while (intent == null || !intent.getComponent().getClassName().equals(LogInActivity.class.getName())) {
			intent = waitStarted(home);
		}
		assertTrue(home.isFinishing());
		assertFalse(CommonUtils.getLoginPreferences(context, "loginStatus"));
		assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(com.garrazo.carnivalapp.twitter.ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true));
	}

	/** A7 offline: nothing is logged out, a toast asks for a connection. */
	@Test
	public void signOutOfflineOnlyToasts() {
		signInDemo();
		CommonUtils.saveIntPreferences(context, "home", 1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.tv_sign_out).performClick();
		offline();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Please check your internet connection.", ShadowToast.getTextOfLatestToast());
		assertTrue(CommonUtils.getLoginPreferences(context, "loginStatus"));
	}

	/** Login with the server down shows "not responding"; without a network, the connection alert. */
	@Test
	public void logInServerDownAndOffline() {
		LogInActivity activity = logInActivity();
		System.setProperty(HttpClient.SERVER_URL_PROPERTY, "http://localhost:1/");
		logIn(activity, "demo", "demo123");
		waitFor(() -> context.getString(R.string.serverIsNotResponding).equals(alertMessage()));
		offline();
		logIn(activity, "demo", "demo123");
		assertEquals(context.getString(R.string.Network_Connection_Error_Msg), alertMessage());
		assertNull(nextStarted(activity));
	}

	private void offline() {
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** A8: a gallery picture, then a camera picture → crop → upload; each new URL is stored as "profileImage". */
	@Test
	public void changeProfilePicture() throws Exception {
		signInDemo();
		MyCarnivalInfoActivity activity = Robolectric.buildActivity(MyCarnivalInfoActivity.class).setup().get();
		File picked = new File(context.getCacheDir(), "picked.png");
		writePicture(picked);
		Intent gallery = pickPhoto(activity, R.id.tv_photo_bygallery);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		String first = cropAndUpload(activity, "");

		Intent camera = pickPhoto(activity, R.id.tv_photo_bycamera);
		writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		cropAndUpload(activity, first);
	}

	/** A8: a cancelled camera starts no crop, and a cancelled crop uploads nothing, not the earlier picture again. */
	@Test
	public void cancelledCameraOrCropUploadsNothing() throws Exception {
		signInDemo();
		MyCarnivalInfoActivity activity = Robolectric.buildActivity(MyCarnivalInfoActivity.class).setup().get();
		Intent camera = pickPhoto(activity, R.id.tv_photo_bycamera);
		writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		String first = cropAndUpload(activity, "");

		shadowOf(activity).receiveResult(pickPhoto(activity, R.id.tv_photo_bycamera), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		camera = pickPhoto(activity, R.id.tv_photo_bycamera);
		writePicture(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		waitForTasks();
		assertEquals(first, CommonUtils.getPreferences(context, "profileImage"));
	}

	/** Clicks the edit button and a row of the photo dialog; returns the intent it started for a result. */
	private static Intent pickPhoto(Activity activity, int row) {
		activity.findViewById(R.id.btn_edit_pic).performClick();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** Runs the crop screen that the activity started, hands its result back and waits for the upload. */
	private String cropAndUpload(Activity activity, String before) {
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity cropActivity = Robolectric.buildActivity(CropImage.class, crop).setup().get();
		shadowOf(activity).receiveResult(crop, shadowOf(cropActivity).getResultCode(),
				shadowOf(cropActivity).getResultIntent());
		waitFor(() -> CommonUtils.getPreferences(context, "profileImage").contains("/uploads/avatar-1-")
				&& !CommonUtils.getPreferences(context, "profileImage").equals(before));
		return CommonUtils.getPreferences(context, "profileImage");
	}

	private static void writePicture(File file) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
