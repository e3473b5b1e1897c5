/*
 * A finished game's result with both players' new ratings, as the winning client reports it.
 * RoundResult reads the same layout.
 */
package com.evnovo.online.core.messages;

import com.evnovo.io.DataBuffer;

public class ResultMessage {
	public String whiteName;
	public String blackName;
	public int result;
	public int whiteRating;
	public int blackRating;

	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(64);
		d.writeString(whiteName);
		d.writeString(blackName);
		d.writeInt(result);
		d.writeInt(whiteRating);
		d.writeInt(blackRating);
		d.finish();
		return d.data;
	}
}
