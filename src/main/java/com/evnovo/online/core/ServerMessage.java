/*
 * One message from the game server: its type, a subtype that the game gives its own meaning, the
 * name of the player who sent it (null for the server itself) and the payload bytes. The type
 * constants name what the server sends; 91, 92 and 93 are the tournament messages that
 * ChessMessageHandler reads.
 */
package com.evnovo.online.core;

import com.evnovo.io.DataBuffer;

public class ServerMessage {

	/** A player's broadcast to the room, a message to a room, and a message to one player. */
	public static final int BROADCAST = 1, ROOM = 2, PRIVATE = 3;
	/** A chat line to the room. */
	public static final int CHAT = 4;
	/** Login answer, the room list, the player list, a room entered, a join request for the host, a notice. */
	public static final int LOGIN = 10, ROOMS = 11, PLAYERS = 12, JOINED = 13, JOIN_REQUEST = 14, EVENT = 15;

	private final int type;
	private final int subType;
	private final String sender;
	private final byte[] payload;

	public ServerMessage(int type, int subType, String sender, byte[] payload) {
		this.type = type;
		this.subType = subType;
		this.sender = sender;
		this.payload = payload;
	}

	public int getType() { return type; }
	public int getSubType() { return subType; }
	public String getSender() { return sender; }
	public byte[] getPayload() { return payload; }

	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(16 + (payload == null ? 0 : payload.length));
		d.writeInt(type);
		d.writeInt(subType);
		d.writeString(sender);
		d.writeBytes(payload);
		d.finish();
		return d.data;
	}

	public static ServerMessage fromBytes(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		return new ServerMessage(d.readInt(), d.readInt(), d.readString(), d.readBytes());
	}
}
