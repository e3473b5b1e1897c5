/*
 * Takes the backend-info answer, the services' "host:port", to the login window's controller.
 */
package com.evnovo.gc.login;

public class BackendInfoHandler {
	private final LoginViewController controller;

	public BackendInfoHandler(LoginViewController controller) {
		this.controller = controller;
	}

	public void onAnswer(String address) {
		controller.onBackendInfo(address.trim());
	}

	public void onError(String message) {
		controller.onBackendError(message);
	}
}
