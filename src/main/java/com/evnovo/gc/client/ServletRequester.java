/*
 * Talks to one service: send posts data under a command on a new thread, request asks for the
 * record stored for a user id (command 11). Answers and failures reach the listener on that
 * thread.
 */
package com.evnovo.gc.client;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.gc.login.http.ServletClient;
import com.evnovo.io.DataBuffer;

public class ServletRequester {

	public interface Listener {
		void onResponse(ServletRequester sender, ServletMessage response);
		void onError(ServletRequester sender, String error_message);
	}

	public static final int COMMAND_RECORD = 11;

	private final ServletClient client;
	private final Listener listener;

	public ServletRequester(ServerProps config, Listener listener) {
		this.client = new ServletClient(config.serverHost, config.serverPort, config.basePath + config.servletPath);
		this.listener = listener;
	}

	public void send(byte[] data, int command) {
		new Thread(() -> client.post(new ServletMessage(ServletMessage.REQUEST, command, data), new ServletClient.Callback() {
			@Override
			public void onResponse(ServletMessage response) {
				listener.onResponse(ServletRequester.this, response);
			}

			@Override
			public void onError(String error_message, int code) {
				listener.onError(ServletRequester.this, error_message);
			}
		})).start();
	}

	public void request(String uid) {
		DataBuffer d = new DataBuffer(uid.length() + 4);
		d.writeString(uid);
		d.finish();
		send(d.data, COMMAND_RECORD);
	}
}
