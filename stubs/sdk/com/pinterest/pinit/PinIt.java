/** Stand-in for the Pinterest PinIt SDK's PinIt: checks the pin, opens Pinterest's pin-create page for it and reports to the listener; no network here. */
package com.pinterest.pinit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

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
	 * onStart, then, when the url, image url and description are all set, an ACTION_VIEW of the
	 * pin-create page (url, media, description) and onComplete(true); else onException with an
	 * IllegalArgumentException (a pin needs an image).
	 */
	public void doPinIt(Context context) {
		listener.onStart();
		if (url != null && imageUrl != null && description != null) {
			Uri page = Uri.parse("https://www.pinterest.com/pin/create/button/").buildUpon()
					.appendQueryParameter("url", url).appendQueryParameter("media", imageUrl)
					.appendQueryParameter("description", description).build();
			context.startActivity(new Intent(Intent.ACTION_VIEW, page));
			listener.onComplete(true);
		} else {
			listener.onException(new IllegalArgumentException("A pin needs a url, an image url and a description."));
		}
	}
}
