/*
 * A query to a service: its subject (a game id in hex, a user, a text), a type and a count.
 */
package com.evnovo.server.proto.packets;

import com.evnovo.io.DataBuffer;

public class QueryPacket {
	public String subject;
	public int type;
	public int count;

	public void write(DataBuffer d) {
		d.writeString(subject);
		d.writeInt(type);
		d.writeInt(count);
		d.finish();
	}

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		subject = d.readString();
		type = d.readInt();
		count = d.readInt();
	}
}
