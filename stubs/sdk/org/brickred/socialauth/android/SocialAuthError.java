/** Stand-in for SocialAuth for Android's SocialAuthError: the error type of the listeners (this stand-in never reports one). */
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
}
