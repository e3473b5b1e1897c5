/*
 * A tournament's score table as the server sends it (message 93): the entrants' names, the number
 * of rounds played and each entrant's score per round (1, 0.5 or 0; -1 for a round not played).
 */
package com.evnovo.online.core.codec;

import com.evnovo.io.DataBuffer;

public class TournamentResult {
	public String name;
	public String[] players = new String[0];
	public int rounds;
	public double[][] scores = new double[0][0];

	public byte[] write() {
		DataBuffer d = new DataBuffer(64);
		d.writeString(name);
		d.writeInt(players.length);
		d.writeInt(rounds);
		for (int i = 0; i < players.length; i++) {
			d.writeString(players[i]);
			for (int r = 0; r < rounds; r++) d.writeLong(Double.doubleToLongBits(scores[i][r]));
		}
		d.finish();
		return d.data;
	}

	public void read(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		name = d.readString();
		players = new String[d.readInt()];
		rounds = d.readInt();
		scores = new double[players.length][rounds];
		for (int i = 0; i < players.length; i++) {
			players[i] = d.readString();
			for (int r = 0; r < rounds; r++) scores[i][r] = Double.longBitsToDouble(d.readLong());
		}
	}
}
