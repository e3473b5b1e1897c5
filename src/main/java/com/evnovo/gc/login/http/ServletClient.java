/*
 * Posts a ServletMessage to http://host:port/path and reads the answer, on the calling thread.
 * The callback hears the answer, or the error and the HTTP status (-1 when none came back).
 */
package com.evnovo.gc.login.http;

import com.evnovo.ep_api.ServletMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServletClient {

	public interface Callback {
		void onResponse(ServletMessage response);
		void onError(String error_message, int code);
	}

	private final String url;

	public ServletClient(String host, int port, String path) {
		url = "http://" + host + ":" + port + path;
	}

	public void post(ServletMessage message, Callback callback) {
		int status = -1;
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
			http.setRequestMethod("POST");
			http.setDoOutput(true);
			try (OutputStream out = http.getOutputStream()) {
				out.write(message.toBytes());
			}
			status = http.getResponseCode();
			try (InputStream in = http.getInputStream()) {
				callback.onResponse(ServletMessage.fromBytes(in.readAllBytes()));
			}
		} catch (IOException e) {
			callback.onError(url + ": " + e, status);
		}
	}
}
