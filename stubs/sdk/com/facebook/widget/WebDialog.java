/** Stand-in for the Facebook Android SDK 3.x WebDialog: a plain dialog showing the feed post with Post / Cancel; nothing is published, no network. */
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;

import java.util.UUID;

public class WebDialog extends Dialog {
	/** The feed keys the callers fill, shown in this order. */
	private static final String[] FEED_KEYS = { "name", "link", "description", "picture" };
	private final Bundle params;
	private final OnCompleteListener listener;

	/**
	 * Cancel, Back or a touch outside all cancel the dialog, which reports
	 * FacebookOperationCanceledException.
	 */
	private WebDialog(Context context, Bundle params, OnCompleteListener listener) {
		super(context);
		this.params = params;
		this.listener = listener;
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				WebDialog.this.listener.onComplete(null, new FacebookOperationCanceledException());
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Facebook");
		LinearLayout llFeed = new LinearLayout(getContext());
		llFeed.setOrientation(LinearLayout.VERTICAL);
		for (String key : FEED_KEYS) {
			String value = params.getString(key);
			if (value != null) {
				TextView tvParam = new TextView(getContext());
				tvParam.setText(value);
				llFeed.addView(tvParam);
			}
		}
		Button btnPost = new Button(getContext());
		btnPost.setText("Post");
		btnPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle values = new Bundle();
				values.putString("post_id", UUID.randomUUID().toString());
				dismiss();
				listener.onComplete(values, null);
			}
		});
		llFeed.addView(btnPost);
		Button btnCancel = new Button(getContext());
		btnCancel.setText("Cancel");
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
		llFeed.addView(btnCancel);
		setContentView(llFeed);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/** The session is not used: this stand-in needs no token to show the dialog. */
		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}
}
