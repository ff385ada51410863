/** Stand-in for the Facebook Android SDK 3.x FacebookOperationCanceledException: reported when the user cancels the feed dialog. */
package com.facebook;

public class FacebookOperationCanceledException extends FacebookException {

	public FacebookOperationCanceledException() {
		super();
	}
}
