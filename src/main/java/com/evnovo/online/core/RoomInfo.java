/*
 * A room as the server last described it. type is 1 for the main room, 3 for a table and 11 for a
 * tournament; parentId is the parent room's id. players holds the seats (null entries are empty
 * seats) and is null for rooms without seats. host is the player who acts for the room, the one
 * present longest. For tables the name is the id.
 */
package com.evnovo.online.core;

import com.evnovo.io.DataBuffer;

public class RoomInfo {
	public static final int MAIN = 1, TABLE = 3, TOURNAMENT = 11;

	public String id;
	public String name;
	public String title;
	public String parentId;
	public String owner;
	public String host;
	public int type;
	public int parentType;
	public int gameType;
	public byte[] options;
	public boolean canSit;
	public boolean canWatch;
	public int participantCount;
	public Player[] players;

	public String getId() { return id; }
	public String getName() { return name; }
	public String getHostId() { return host; }
	public int getType() { return type; }
	public int getParentType() { return parentType; }
	public int getVariant() { return gameType; }

	public int getPlayerCount() {
		int count = 0;
		if (players != null) {
			for (Player p : players) {
				if (p != null) count++;
			}
		}
		return count;
	}

	/**
	 * Reads the fields the server writes for a room after its type; seat names are looked up in
	 * the connection's players.
	 */
	protected void read(DataBuffer d, GameConnection connection) {
		id = d.readString();
		name = d.readString();
		title = name;
		parentId = d.readString();
		owner = d.readString();
		host = d.readString();
		parentType = d.readInt();
		gameType = d.readInt();
		options = d.readBytes();
		canSit = d.readBoolean();
		canWatch = d.readBoolean();
		participantCount = d.readInt();
		int seats = d.readInt();
		if (seats >= 0) {
			players = new Player[seats];
			for (int i = 0; i < seats; i++) {
				String seated = d.readString();
				if (seated != null) players[i] = connection.playerNamed(seated);
			}
		}
	}
}
