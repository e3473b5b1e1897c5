/*
 * The logged-in user's view of the lobby: the login (auth) and the current room with what the
 * game reads of it. The room type and its parent's type are both 11 inside a tournament; the
 * room options are a time control at a chess table, and the table id is the room id read as hex, or -1 in the main room.
 */
package com.evnovo.online.core;

import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.tournament.TournamentRooms;

public class Session {
	private final GameConnection connection;
	private final Auth auth = new Auth();

	Session(GameConnection connection) {
		this.connection = connection;
	}

	public GameConnection getConnection() { return connection; }
	public Auth getAuth() { return auth; }
	public String getUserName() { return connection.getUsername(); }
	public RoomInfo getRoom() { return connection.getRoom(); }
	public Player[] getPlayers() { return connection.getPlayers(); }
	public TournamentRooms getTournamentRooms() { return new TournamentRooms(connection.getRooms()); }

	/** The alias typed at login. */
	public String getAlias() {
		return auth.getLoginMessage() instanceof LoginMessage ? ((LoginMessage) auth.getLoginMessage()).getAlias() : getUserName();
	}

	public byte[] getRoomOptions() { return getRoom() == null ? null : getRoom().options; }
	public int getRoomType() { return getRoom() == null ? 0 : getRoom().type; }
	public int getParentRoomType() { return getRoom() == null ? 0 : getRoom().parentType; }

	public long getTableId() {
		RoomInfo room = getRoom();
		if (room == null || room.type == RoomInfo.MAIN) return -1;
		return Long.parseLong(room.id, 16);
	}
}
