package com.garrazo.carnivalapp.http.client.parser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Transport for every server call: one JSON object POSTed to one endpoint, which picks the
 * operation from the body's "action" key. The reply body is handed back as text for Jackson.
 * The server address is a setting, the System property "carnival.server.url"
 * (default http://localhost:8080/).
 */
public class HttpClient {

	/**
	 * System property that holds the server URL.
	 */
	public static final String SERVER_URL_PROPERTY = "carnival.server.url";

	private static final String DEFAULT_SERVER_URL = "http://localhost:8080/";

	private static final int TIMEOUT_MILLIS = 30000;

	/**
	 * POSTs jsonObjSend.toString() as application/json (UTF-8) and waits for the reply. Runs on
	 * the caller's thread, so call it from a worker thread (the AsyncTasks' doInBackground).
	 * 
	 * @param jsonObjSend
	 *            the request, with its "action"
	 * @param url
	 *            the address to post to, or null (what every caller passes) for the configured
	 *            server URL
	 * @return the reply body, or null on any failure (no connection, HTTP error status, ...);
	 *         never throws
	 */
	public static String SendHttpPost(JSONObject jsonObjSend, String url) {
		HttpURLConnection connection = null;
		try {
			String address = url != null ? url
					: System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL);
			byte[] body = jsonObjSend.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);

			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			// An HTTP error status makes getInputStream throw, which ends in null below.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				reply.write(buffer, 0, read);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
