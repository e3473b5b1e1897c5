/*
 * The lobby's room list as the tournaments view reads it.
 */
package com.evnovo.online.core.tournament;

import com.evnovo.online.core.RoomInfo;

import java.util.ArrayList;
import java.util.List;

public class TournamentRooms {
	private final List<RoomInfo> rooms;

	public TournamentRooms(List<RoomInfo> rooms) {
		this.rooms = rooms;
	}

	/** The tournament rooms, in list order. */
	public List<RoomInfo> getTournaments() {
		List<RoomInfo> tournaments = new ArrayList<>();
		for (RoomInfo room : rooms) {
			if (room.type == RoomInfo.TOURNAMENT) tournaments.add(room);
		}
		return tournaments;
	}
}
