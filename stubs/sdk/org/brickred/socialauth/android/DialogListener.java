/** Stand-in for SocialAuth for Android's DialogListener: told the outcome of SocialAuthAdapter.authorize. */
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
