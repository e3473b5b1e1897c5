/*
 * A notice from the game server or about the connection, shown to the user as its message.
 */
package com.evnovo.online.core;

public class ConnectionEvent {
	private final String message;

	public ConnectionEvent(String message) {
		this.message = message;
	}

	public String getMessage() { return message; }
}
