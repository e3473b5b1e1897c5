/*
 * Reads one item from a data service: load GETs the endpoint's address followed by the key on a
 * new thread and hands the bytes to the listener on the Swing event thread. A failed request or a
 * reply other than 200 is printed and the listener is not called.
 */
package com.evnovo.gc.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.SwingUtilities;

public class DataLoader {

	public interface Listener {
		void onLoaded(DataLoader source, byte[] data);
	}

	private static final int TIMEOUT_MS = 15000;

	private final Endpoint endpoint;
	private Listener listener;

	public DataLoader(Endpoint endpoint) {
		this.endpoint = endpoint;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public void load(final String key) {
		new Thread(() -> {
			try {
				final byte[] data = fetch(endpoint.address + key);
				SwingUtilities.invokeLater(() -> listener.onLoaded(this, data));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, "DataLoader").start();
	}

	private static byte[] fetch(String address) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL(address).openConnection();
		http.setConnectTimeout(TIMEOUT_MS);
		http.setReadTimeout(TIMEOUT_MS);
		try {
			int code = http.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " for " + address);
			}
			try (InputStream in = http.getInputStream()) {
				return in.readAllBytes();
			}
		} finally {
			http.disconnect();
		}
	}
}
