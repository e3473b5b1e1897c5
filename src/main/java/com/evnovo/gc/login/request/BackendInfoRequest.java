/*
 * Asks the backend-info service (http GET with the parameters as query) for the services'
 * address on a background thread; the handler hears the answer on the Swing thread.
 */
package com.evnovo.gc.login.request;

import com.evnovo.ep_api.RequestParams;
import com.evnovo.gc.login.BackendInfoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.swing.SwingUtilities;

public class BackendInfoRequest {
	private final String url;

	public BackendInfoRequest(String host, int port, String path) {
		url = "http://" + host + ":" + port + path;
	}

	public void send(RequestParams params, BackendInfoHandler handler) {
		new Thread(() -> {
			try (InputStream in = new URL(url + "?" + params.toQuery()).openStream()) {
				String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				SwingUtilities.invokeLater(() -> handler.onAnswer(answer));
			} catch (IOException e) {
				SwingUtilities.invokeLater(() -> handler.onError(e.toString()));
			}
		}, "backend info").start();
	}
}
