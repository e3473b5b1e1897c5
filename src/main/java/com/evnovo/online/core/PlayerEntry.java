/*
 * One line of the lobby's player list: the player and where it is, the room id and the seat (-1
 * when watching).
 */
package com.evnovo.online.core;

public class PlayerEntry {
	private final Player player;
	public String roomId;
	public int seat;

	public PlayerEntry(Player player) {
		this.player = player;
	}

	public Player getPlayer() { return player; }
	public String getName() { return player.getName(); }

	@Override
	public String toString() { return player.getName(); }
}
