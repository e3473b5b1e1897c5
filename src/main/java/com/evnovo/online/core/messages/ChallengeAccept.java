/*
 * An accepted challenge: who plays white and black, the table they meet at and the time control
 * bytes.
 */
package com.evnovo.online.core.messages;

import com.evnovo.io.DataBuffer;

public class ChallengeAccept {
	public String white;
	public String black;
	public String roomId;
	public byte[] time;

	public byte[] write() {
		DataBuffer d = new DataBuffer(64);
		d.writeString(white);
		d.writeString(black);
		d.writeString(roomId);
		d.writeBytes(time);
		d.finish();
		return d.data;
	}

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		white = d.readString();
		black = d.readString();
		roomId = d.readString();
		time = d.readBytes();
	}
}
