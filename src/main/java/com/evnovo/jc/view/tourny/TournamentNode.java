/*
 * A TournamentRecord that shows its name as its text in trees and lists, carries a results table,
 * and writes its fields to bytes in a fixed order.
 */
package com.evnovo.jc.view.tourny;

import com.evnovo.core.client.info.TournamentRecord;
import com.evnovo.io.ByteWriter;

public class TournamentNode extends TournamentRecord {

	public Object[][] table;

	public TournamentNode() {
		super();
	}

	public String toString(){
		return name;
	}

	public byte[] serialize() {
		ByteWriter wr = new ByteWriter(64);
		wr.write(directors);
		wr.write(tournamentId);
		// The field order here fixes the byte layout, including the constant 11 after the id, so
		// any reader must consume fields in the same order.
		wr.writeNumber(11);
		wr.writeNumber(status);
		wr.write(name);
		wr.writeNumber(round);
		wr.writeNumber(roundCount);
		wr.write(participants);
		wr.writeNumber(maxParticipants);
		wr.writeNumber(rules);
		wr.writeNumber(startTime);
		wr.writeNumber(endTime);
		wr.finish();
		return wr.buffer;
	}
}
