/** Stand-in for the Pinterest PinIt SDK's PinIt: checks the pin and reports to the listener; nothing is pinned, no network. */
package com.pinterest.pinit;

import android.content.Context;

public class PinIt {
	private static String partnerId;
	private String url;
	private String imageUrl;
	private String description;
	private PinItListener listener = new PinItListener();

	public static void setPartnerId(String id) {
		partnerId = id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setListener(PinItListener listener) {
		this.listener = listener;
	}

	/**
	 * onStart, then onComplete(true) when the url, image url and description are all set, else
	 * onException with an IllegalArgumentException (a pin needs an image).
	 */
	public void doPinIt(Context context) {
		listener.onStart();
		if (url != null && imageUrl != null && description != null) {
			listener.onComplete(true);
		} else {
			listener.onException(new IllegalArgumentException("A pin needs a url, an image url and a description."));
		}
	}
}
