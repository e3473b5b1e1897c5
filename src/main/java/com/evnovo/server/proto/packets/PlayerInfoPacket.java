/*
 * Who a user is, as the players service tells: the user id asked for, the player id and the name.
 */
package com.evnovo.server.proto.packets;

import com.evnovo.io.DataBuffer;

public class PlayerInfoPacket {
	public String uid;
	public String playerId;
	public String playerName;

	public void write(DataBuffer d) {
		d.writeString(uid);
		d.writeString(playerId);
		d.writeString(playerName);
		d.finish();
	}

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		uid = d.readString();
		playerId = d.readString();
		playerName = d.readString();
	}
}
