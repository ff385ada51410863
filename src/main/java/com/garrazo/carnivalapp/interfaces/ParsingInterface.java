package com.garrazo.carnivalapp.interfaces;

/**
 * Callback from an async task to its screen, on the UI thread, after a reply with responseCode
 * "200".
 */
public interface ParsingInterface {

	/**
	 * Hands over the reply's payload (usually JsonResponseCommon, sometimes a list of models);
	 * the implementer casts it according to the action it sent.
	 */
	void insertData(Object data);

	/**
	 * The action succeeded and there is no payload to show.
	 */
	void customNotify();
}
