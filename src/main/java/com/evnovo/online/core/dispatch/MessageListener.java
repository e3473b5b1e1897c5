/*
 * Receives every message from the game server that the lobby client does not keep to itself.
 */
package com.evnovo.online.core.dispatch;

import com.evnovo.online.core.ServerMessage;

public interface MessageListener {
	void onServerMessage(ServerMessage message);
}
