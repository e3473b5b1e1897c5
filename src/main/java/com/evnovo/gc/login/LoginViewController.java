/*
 * Drives the login window: the backend-info answer gives the services' address and enables
 * Login; Login runs the context's dialog and, with a name given, starts the main window. The
 * login window goes once a main window shows; without one (no game server) it stays and says so.
 */
package com.evnovo.gc.login;

import com.evnovo.gc.client.ServerProps;

public class LoginViewController {
	private final LoginFrame frame;
	private final LoginContext context;
	public LoginWindowHandler windowHandler;

	public LoginViewController(LoginFrame frame, LoginContext context) {
		this.frame = frame;
		this.context = context;
	}

	public void onBackendInfo(String address) {
		ServerProps.serverAddress = address;
		frame.setStatus("Server found, please log in.");
		frame.login.setEnabled(true);
	}

	public void onBackendError(String message) {
		frame.setStatus("No server information: " + message);
	}

	public void login() {
		if (!context.prepare()) {
			frame.setStatus("Enter a name to log in.");
			return;
		}
		frame.start_main_frame();
		if (!windowHandler.closeIfMainWindowShows()) {
			frame.setStatus("Can't reach the game server.");
		}
	}
}
