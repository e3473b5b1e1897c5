/*
 * Asks the profile service for a user's profile: GET <endpoint>/<alias>, with the asking user's
 * alias in the X-Alias header. requestProfile returns at once; the request runs on a new thread and
 * the listener hears the profile on the Swing event thread. A profile the service does not have
 * (404) gives null, and so does a failed request, whose error is printed.
 */
package com.evnovo.gc.service;

import com.evnovo.io.DataBuffer;
import com.evnovo.server.data.user.UserProfile;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.SwingUtilities;

public class ProfileClient {

	public interface Listener {
		void onProfile(UserProfile profile);
	}

	private static final int TIMEOUT_MS = 15000;

	private final ServiceEndpoint endpoint;
	private Listener listener;
	private String alias;

	public ProfileClient(ServiceEndpoint endpoint) {
		this.endpoint = endpoint;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	/** The alias of the user who asks. */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void requestProfile(final String user) {
		new Thread(() -> {
			final UserProfile profile = fetch(user);
			SwingUtilities.invokeLater(() -> listener.onProfile(profile));
		}, "ProfileClient").start();
	}

	private UserProfile fetch(String user) {
		try {
			HttpURLConnection http = (HttpURLConnection) new URL(endpoint.url("/" + user)).openConnection();
			http.setConnectTimeout(TIMEOUT_MS);
			http.setReadTimeout(TIMEOUT_MS);
			if (alias != null) {
				http.setRequestProperty("X-Alias", alias);
			}
			if (http.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
				return null;
			}
			try (InputStream in = http.getInputStream()) {
				UserProfile profile = new UserProfile();
				profile.read(new DataBuffer(in.readAllBytes()));
				return profile;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
