/** Stand-in for the Pinterest PinIt SDK's PinItListener: a class whose callbacks do nothing until overridden. */
package com.pinterest.pinit;

public class PinItListener {

	public void onStart() {
	}

	public void onComplete(boolean completed) {
	}

	public void onException(Exception e) {
	}
}
