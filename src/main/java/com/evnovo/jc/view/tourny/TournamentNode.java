/*
 * A TournamentRecord that shows its name as its text in trees and lists, carries a results table,
 * and writes its fields to bytes in a fixed order.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.tournament.TournamentRecord;

public class TournamentNode extends TournamentRecord {

	public Object[][] table;

	public TournamentNode() {
		super();
	}

	public String toString(){
		return name;
	}

	public byte[] serialize() {
		DataBuffer wr = new DataBuffer(64);
		wr.writeString(directors);
		wr.writeString(tournamentId);
		// The field order here fixes the byte layout, including the constant 11 after the id, so
		// any reader must consume fields in the same order.
		wr.writeInt(11);
		wr.writeInt(status);
		wr.writeString(name);
		wr.writeInt(startAfter);
		wr.writeBytes(timeControl);
		wr.writeString(description);
		wr.writeInt(pairingSystem);
		wr.writeInt(rounds);
		wr.writeInt(minPlayers);
		wr.writeInt(maxPlayers);
		wr.finish();
		return wr.data;
	}
}
