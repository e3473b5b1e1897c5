/*
 * Reads a round result (message 92) in ResultMessage's layout: the names, the result and the two
 * values that GamePlay stores for white and black.
 */
package com.evnovo.online.core.messages;

import com.evnovo.io.DataBuffer;

public class RoundResult {
	public String white;
	public String black;
	public int result;
	public int whiteRating;
	public int blackRating;

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		white = d.readString();
		black = d.readString();
		result = d.readInt();
		whiteRating = d.readInt();
		blackRating = d.readInt();
	}
}
