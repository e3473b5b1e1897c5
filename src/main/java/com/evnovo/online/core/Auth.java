/*
 * What the session knows of the login: the profile id, the login message and token the login
 * window produced, and the state, LOGGED_IN once the server accepted the login.
 */
package com.evnovo.online.core;

import com.evnovo.online.core.messages.Message;

public class Auth {
	public static final int LOGGED_OUT = 0, LOGGED_IN = 1;

	private int profileId;
	private Message loginMessage;
	private byte[] token;
	int state = LOGGED_OUT;

	public void setProfileId(int profileId) { this.profileId = profileId; }
	public void setLoginMessage(Message loginMessage) { this.loginMessage = loginMessage; }
	public void setToken(byte[] token) { this.token = token; }
	public int getProfileId() { return profileId; }
	public Message getLoginMessage() { return loginMessage; }
	public byte[] getToken() { return token; }
	public int getState() { return state; }
	public boolean isLoggedIn() { return state == LOGGED_IN; }
}
