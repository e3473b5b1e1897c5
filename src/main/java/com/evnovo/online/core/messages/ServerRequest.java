/*
 * One request from the client to the game server: a request code and its payload bytes. The codes
 * below are the ones the lobby client sends; games add their own (21 carries a game message, 91 a
 * chat line, 92 a round result).
 */
package com.evnovo.online.core.messages;

import com.evnovo.io.DataBuffer;

public class ServerRequest {

	public static final int LOGIN = 1, CREATE_ROOM = 2, JOIN = 3, SEAT = 4, ADMIT = 5, REJECT = 6,
			SEND_TO = 7, BROADCAST = 8, ROOM_MESSAGE = 9, PLAYER_CARD = 10, NEXT_ROUND = 11;
	public static final int GAME_MESSAGE = 21, CHAT = 91;

	public int code;
	public byte[] data;

	public ServerRequest(int code, byte[] data) {
		this.code = code;
		this.data = data;
	}

	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(8 + (data == null ? 0 : data.length));
		d.writeInt(code);
		d.writeBytes(data);
		d.finish();
		return d.data;
	}

	public static ServerRequest fromBytes(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		return new ServerRequest(d.readInt(), d.readBytes());
	}

	/** Packs strings and ints, in order, into one payload. */
	public static byte[] pack(Object... values) {
		DataBuffer d = new DataBuffer(32);
		for (Object v : values) {
			if (v instanceof Integer) d.writeInt((Integer) v);
			else if (v instanceof Long) d.writeLong((Long) v);
			else if (v == null || v instanceof String) d.writeString((String) v);
			else d.writeBytes((byte[]) v);
		}
		d.finish();
		return d.data;
	}
}
