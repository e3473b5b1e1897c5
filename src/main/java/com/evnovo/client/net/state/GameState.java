/*
 * What the client keeps of its last game between runs: the room, the seat and the result, saved
 * under roomKey, seatKey and resultKey. save writes the current values; load reads them back in a
 * MoveInfo.
 */
package com.evnovo.client.net.state;

public abstract class GameState {

	public static class MoveInfo {
		public String room;
		public int seat;
		public int result;
	}

	protected final String roomKey = "room";
	protected final String seatKey = "seat";
	protected final String resultKey = "result";

	public abstract void save() throws Exception;

	public abstract MoveInfo load();
}
