/** Stand-in for SocialAuth for Android's SocialAuthListener: told the result of a status update or image upload. */
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
