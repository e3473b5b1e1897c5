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
	public String description;
	public int startAfter;
	public byte[] timeControl;
	public int pairingSystem;
	public int rounds;
	public int minPlayers;
	public int maxPlayers;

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
		startAfter = node.readInt();
		timeControl = node.readBytes();
		description = node.readString();
		pairingSystem = node.readInt();
		rounds = node.readInt();
		minPlayers = node.readInt();
		maxPlayers = node.readInt();
	}
}
