/*
 * A tournament room (type 11). Besides the room fields it carries what the director entered, read
 * from the room options in TournamentNode's byte layout, and the state the server keeps: type, an
 * index into PairingSystems.TYPE_NAMES (0 while players may enter), and status, an index into
 * PairingSystems.STATUS_NAMES. players are the entrants, one per place, and stay theirs while
 * they play their games at the round's tables.
 */
package com.evnovo.online.core.tournament;

import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.GameConnection;
import com.evnovo.online.core.RoomInfo;

public class TournamentInfo extends RoomInfo {
	public String roomId;
	public int type;
	public int status;
	public String directors;
	public String tournamentId;
	public String participants;
	public int round;
	public byte[] roundCount;
	public int maxParticipants;
	public int rules;
	public int startTime;
	public int endTime;

	@Override
	protected void read(DataBuffer d, GameConnection connection) {
		super.read(d, connection);
		roomId = id;
		type = d.readInt();
		status = d.readInt();
		DataBuffer node = new DataBuffer(options);
		directors = node.readString();
		tournamentId = node.readString();
		node.readInt();
		node.readInt();
		node.readString();
		round = node.readInt();
		roundCount = node.readBytes();
		participants = node.readString();
		maxParticipants = node.readInt();
		rules = node.readInt();
		startTime = node.readInt();
		endTime = node.readInt();
	}
}
