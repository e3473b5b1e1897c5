/*
 * A request that the server hands on to a room as a message of the same type, such as a round
 * result (92): the sender's id and the room travel before the payload.
 */
package com.evnovo.online.core.messages;

public class OutgoingMessage extends ServerRequest {

	public OutgoingMessage(int type, String playerId, String roomId, byte[] payload) {
		super(type, pack(playerId, roomId, payload));
	}
}
