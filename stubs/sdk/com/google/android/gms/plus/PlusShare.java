/** Stand-in for Google Play Services' PlusShare: builds a plain ACTION_SEND intent that any sharing app can take. */
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlusShare {

	public static class Builder {
		private String type;
		private CharSequence text;
		private Uri contentUrl;

		public Builder(Activity activity) {
		}

		public Builder setType(String mimeType) {
			this.type = mimeType;
			return this;
		}

		public Builder setText(CharSequence text) {
			this.text = text;
			return this;
		}

		public Builder setContentUrl(Uri uri) {
			this.contentUrl = uri;
			return this;
		}

		/**
		 * ACTION_SEND with the type and EXTRA_TEXT; the content url, when set, follows the text
		 * on a new line.
		 */
		public Intent getIntent() {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType(type);
			String shareText = text == null ? "" : text.toString();
			if (contentUrl != null) {
				shareText = shareText + "\n" + contentUrl;
			}
			intent.putExtra(Intent.EXTRA_TEXT, shareText);
			return intent;
		}
	}
}
