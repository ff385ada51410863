/*
 * Reads the e-mail from the launching intent once in onCreate and shows it. When the button is
 * tapped and the device is online, it sends that e-mail with the typed key and new password to
 * ResetPasswordAsync; offline, it shows the connection alert instead.
 */
package com.garrazo.carnivalapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrazo.carnivalapp.async.ResetPasswordAsync;
import com.garrazo.carnivalapp.common.utils.CommonUtils;

/**
 * Second step of the password reset, opened by ForgotPasswordAsync with the "registered_email"
 * extra. The user enters the key from the e-mail and a new password; ResetPasswordAsync sends them
 * and opens HomeActivity on success.
 */
public class ResetPasswordActivity extends Activity implements View.OnClickListener {

	private Context context;
	private String registeredEmail;
	private TextView tvRegisteredEmail;
	private EditText etAccessKey, etNewPassword;
	private Button btnResetPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		context = this;
		// getStringExtra returns null when the extra is absent; the TextView then shows nothing
		// and null is passed on to the task.
		registeredEmail = getIntent().getStringExtra("registered_email");
		tvRegisteredEmail = (TextView) findViewById(R.id.tv_registered_email);
		etAccessKey = (EditText) findViewById(R.id.et_access_key_reset);
		etNewPassword = (EditText) findViewById(R.id.et_new_password_reset);
		btnResetPassword = (Button) findViewById(R.id.btn_reset_password);
		tvRegisteredEmail.setText(registeredEmail);
		btnResetPassword.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_password:
			if (CommonUtils.isOnline(context)) {
				// The key is trimmed but the new password is sent as typed, the same rule the
				// login screen applies.
				new ResetPasswordAsync(registeredEmail, etAccessKey.getText()
						.toString().trim(), etNewPassword.getText().toString(),
						this).execute();
			} else {
				CommonUtils.showIntenetConnectionAlert(context);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Clears a progress dialog the reset task may still show before this window is destroyed.
		CommonUtils.dismissProgressDialog();
		super.onDestroy();
	}
}
