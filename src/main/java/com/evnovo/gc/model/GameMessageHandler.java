/*
 * The framework's part of message handling: chat lines for the room and private chat (a
 * private message of subtype 0) go to the main window's chat. Games extend it and call
 * super.onServerMessage first.
 */
package com.evnovo.gc.model;

import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.ServerMessage;

public class GameMessageHandler {
	public static final int PRIVATE_CHAT = 0;

	private final GameModel model;

	public GameMessageHandler(GameModel model) {
		this.model = model;
	}

	public void onServerMessage(ServerMessage message) {
		boolean chat = message.getType() == ServerMessage.CHAT;
		boolean privateChat = message.getType() == ServerMessage.PRIVATE && message.getSubType() == PRIVATE_CHAT;
		if ((chat || privateChat) && model.controller != null) {
			model.controller.showChat(message.getSender(), new DataBuffer(message.getPayload()).readString(), privateChat);
		}
	}
}
