/*
 * What a finished login hands to the game connection: the token, the login message and the
 * profile id.
 */
package com.evnovo.gc.login;

import com.evnovo.online.core.messages.Message;

public interface LoginData {
	byte[] getToken();
	Message getLoginMessage();
	int getProfileId();
}
