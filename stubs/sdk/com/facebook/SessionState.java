/** Stand-in for the Facebook Android SDK 3.x SessionState: the states this stand-in's Session goes through. */
package com.facebook;

public enum SessionState {
	/** A new session with no token. */
	CREATED,
	/** A session that found a cached token (this stand-in caches none). */
	CREATED_TOKEN_LOADED,
	OPENED,
	CLOSED
}
