/*
 * Watches over the login window: once another window (the main window) shows, the login window is
 * no longer needed and goes.
 */
package com.evnovo.gc.login;

import java.awt.Window;

public class LoginWindowHandler {
	private Window loginWindow;

	public LoginWindowHandler(LoginViewController controller) {
	}

	public void attach(Window window) {
		loginWindow = window;
	}

	/** Disposes the login window when another window is showing; tells whether it did. */
	public boolean closeIfMainWindowShows() {
		for (Window w : Window.getWindows()) {
			if (w != loginWindow && w.isShowing() && w.getOwner() == null) {
				loginWindow.dispose();
				return true;
			}
		}
		return false;
	}
}
