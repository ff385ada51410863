/*
 * Runs the sign-in screen. onCreate binds every view once in loadId and registers this activity as
 * the one click listener, and onClick dispatches by view id either to a panel switch or to one of
 * four request paths. Each request path first checks the network and, when offline, shows the
 * shared alert instead of starting a task. Login, sign-up and forgot-password read the typed
 * fields into a User or a string and hand them, with this activity, to an async task. Twitter goes
 * through SocialAuth authorization first and then reuses the sign-up task.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrazo.carnivalapp.async.ForgotPasswordAsync;
import com.garrazo.carnivalapp.async.LoginAsync;
import com.garrazo.carnivalapp.async.SignUpAsync;
import com.garrazo.carnivalapp.common.datamodel.User;
import com.garrazo.carnivalapp.common.utils.CommonUtils;
import com.garrazo.carnivalapp.twitter.ConstantValues;

import org.brickred.socialauth.Profile;
import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;

/**
 * Login screen with three panels: log in (user name and password, Twitter), sign up, and forgot
 * password. The panels are swapped by visibility and Back returns to the login panel. The async
 * tasks open the next screen on success.
 */
public class LogInActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this in onCreate; the click handlers pass it to the CommonUtils network check and
	 * alert.
	 */
	private Context context;
	private LinearLayout llLogin, llSignUp, llForgotPassword;
	private EditText etUserName, etPassword;
	private EditText etFirstName, etLastName, etEmail, etSignUpUserName,
			etSignUpPassword;
	private EditText etForgotEmail;
	private Button btnLogin, btnTwitterLogin, btnSignUp, btnSendForgot;
	private TextView tvSignUp, tvForgotPassword;
	/**
	 * Created anew on each Twitter tap. LoginResponseListener reads the profile from this field,
	 * so it must still be the adapter that ran the authorization.
	 */
	private SocialAuthAdapter socialAuthAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_in);
		context = this;
		// loadId must run before showPanel, which reads the three panel fields; in the other order
		// they would still be null.
		loadId();
		// Starts on the login panel whatever visibility the layout gives the other two.
		showPanel(llLogin);
	}

	private void loadId() {
		llLogin = (LinearLayout) findViewById(R.id.ll_login_panel);
		llSignUp = (LinearLayout) findViewById(R.id.ll_sign_up_panel);
		llForgotPassword = (LinearLayout) findViewById(R.id.ll_forgot_password_panel);

		etUserName = (EditText) findViewById(R.id.et_user_name_login);
		etPassword = (EditText) findViewById(R.id.et_password_login);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnTwitterLogin = (Button) findViewById(R.id.btn_twitter_login);
		tvSignUp = (TextView) findViewById(R.id.tv_sign_up_link);
		tvForgotPassword = (TextView) findViewById(R.id.tv_forgot_password_link);

		etFirstName = (EditText) findViewById(R.id.et_first_name_sign_up);
		etLastName = (EditText) findViewById(R.id.et_last_name_sign_up);
		etEmail = (EditText) findViewById(R.id.et_email_sign_up);
		etSignUpUserName = (EditText) findViewById(R.id.et_user_name_sign_up);
		etSignUpPassword = (EditText) findViewById(R.id.et_password_sign_up);
		btnSignUp = (Button) findViewById(R.id.btn_sign_up);

		etForgotEmail = (EditText) findViewById(R.id.et_email_forgot_password);
		btnSendForgot = (Button) findViewById(R.id.btn_send_forgot_password);

		// All six clickable views share this one listener, so onClick tells them apart by id; a
		// new button needs both a line here and a case there.
		btnLogin.setOnClickListener(this);
		btnTwitterLogin.setOnClickListener(this);
		tvSignUp.setOnClickListener(this);
		tvForgotPassword.setOnClickListener(this);
		btnSignUp.setOnClickListener(this);
		btnSendForgot.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids not listed fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.btn_login:
			logIn();
			break;
		case R.id.btn_twitter_login:
			logInWithTwitter();
			break;
		case R.id.tv_sign_up_link:
			showPanel(llSignUp);
			break;
		case R.id.tv_forgot_password_link:
			showPanel(llForgotPassword);
			break;
		case R.id.btn_sign_up:
			signUp();
			break;
		case R.id.btn_send_forgot_password:
			forgotPassword();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows one panel and hides the other two.
	 */
	private void showPanel(LinearLayout panel) {
		// Compares by reference, so the argument must be one of the three panel fields. Any other
		// view hides all three, since none of the checks match.
		llLogin.setVisibility(panel == llLogin ? View.VISIBLE : View.GONE);
		llSignUp.setVisibility(panel == llSignUp ? View.VISIBLE : View.GONE);
		llForgotPassword.setVisibility(panel == llForgotPassword ? View.VISIBLE : View.GONE);
	}

	private void logIn() {
		if (CommonUtils.isOnline(context)) {
			User user = new User();
			// The user name is trimmed but the password is sent as typed, so leading or trailing
			// spaces count as part of it.
			user.setUserName(etUserName.getText().toString().trim());
			user.setPassword(etPassword.getText().toString());
			// No field is checked for emptiness here; blank fields reach LoginAsync as empty
			// strings.
			new LoginAsync(user, this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	private void signUp() {
		if (CommonUtils.isOnline(context)) {
			User user = new User();
			// Action "signUp" marks a form sign-up; the Twitter path sends the same task with
			// "loginWithTwitter".
			user.setAction("signUp");
			user.setFirstName(etFirstName.getText().toString().trim());
			user.setLastName(etLastName.getText().toString().trim());
			user.setUserEmail(etEmail.getText().toString().trim());
			user.setUserName(etSignUpUserName.getText().toString().trim());
			user.setPassword(etSignUpPassword.getText().toString());
			// This form offers no picture, so the image is an empty string rather than null.
			user.setUserImage("");
			new SignUpAsync(user, this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	private void forgotPassword() {
		if (CommonUtils.isOnline(context)) {
			// The e-mail is trimmed, so surrounding spaces typed by the user are not sent.
			new ForgotPasswordAsync(etForgotEmail.getText().toString().trim(),
					this).execute();
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	/**
	 * Opens SocialAuth's Twitter authorization; LoginResponseListener continues on success.
	 */
	private void logInWithTwitter() {
		if (CommonUtils.isOnline(context)) {
			socialAuthAdapter = new SocialAuthAdapter(new LoginResponseListener());
			socialAuthAdapter.authorize(LogInActivity.this, Provider.TWITTER);
		} else {
			CommonUtils.showIntenetConnectionAlert(context);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first returns from the sign-up or forgot-password panel to login; only from the
		// login panel does it leave the activity.
		if (llLogin.getVisibility() != View.VISIBLE) {
			showPanel(llLogin);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Dismisses a dialog a task may still be showing before this window goes away; the call
		// does nothing when no dialog is showing.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * On Twitter authorization it stores the tokens in the default SharedPreferences under the
	 * keys HomeActivity.logoutFromTwitter clears, then signs in on the server with action
	 * "loginWithTwitter": user name = the Twitter id, no password, no e-mail.
	 */
	private final class LoginResponseListener implements DialogListener {

		@Override
		public void onComplete(Bundle values) {
			// Writes to the default SharedPreferences, not the named store behind CommonUtils, so
			// the CommonUtils getters do not see these values.
			SharedPreferences.Editor e = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext()).edit();
			e.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN,
					values.getString("oauth_token"));
			e.putString(ConstantValues.PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET,
					values.getString("oauth_token_secret"));
			e.putBoolean(ConstantValues.PREFERENCE_TWITTER_IS_LOGGED_IN, true);
			// commit writes synchronously, so the tokens are stored before the server request
			// below starts.
			e.commit();

			Profile profile = socialAuthAdapter.getUserProfile();
			User user = new User();
			user.setAction("loginWithTwitter");
			user.setUserName(profile.getValidatedId());
			user.setPassword("");
			user.setFirstName(profile.getFirstName());
			user.setLastName(profile.getLastName());
			user.setUserEmail("");
			user.setUserImage(profile.getProfileImageURL());
			// The Twitter account is sent through the sign-up task, not LoginAsync; the action set
			// above tells the server which request this is.
			new SignUpAsync(user, LogInActivity.this).execute();
		}

		/**
		 * Back, cancel and error from the authorization dialog do nothing here, so the user stays
		 * on the login panel and can tap again.
		 */
		@Override
		public void onBack() {
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onError(SocialAuthError error) {
		}
	}
}
