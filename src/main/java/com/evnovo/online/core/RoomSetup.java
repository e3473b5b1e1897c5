/*
 * What a client asks the server to create: the room id, its parent room and owner, the options
 * bytes (a time control for chess tables), the game type, the number of seats, the room type (3 for
 * a table) and flags.
 */
package com.evnovo.online.core;

import com.evnovo.io.DataBuffer;

public class RoomSetup {
	public String id;
	public String parentName;
	public String ownerName;
	public byte[] options;
	public int gameType;
	public int seatCount;
	public int roomType;
	public int flags;

	public byte[] write() {
		DataBuffer d = new DataBuffer(64);
		d.writeString(id);
		d.writeString(parentName);
		d.writeString(ownerName);
		d.writeBytes(options);
		d.writeInt(gameType);
		d.writeInt(seatCount);
		d.writeInt(roomType);
		d.writeInt(flags);
		d.finish();
		return d.data;
	}

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		id = d.readString();
		parentName = d.readString();
		ownerName = d.readString();
		options = d.readBytes();
		gameType = d.readInt();
		seatCount = d.readInt();
		roomType = d.readInt();
		flags = d.readInt();
	}
}
