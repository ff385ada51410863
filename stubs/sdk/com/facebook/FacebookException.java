/** Stand-in for the Facebook Android SDK 3.x FacebookException: the unchecked error type the feed dialog reports. */
package com.facebook;

public class FacebookException extends RuntimeException {

	public FacebookException() {
		super();
	}
}
