/*
 * Wraps a RoomInfo as a tree node whose toString supplies the label shown for each room.
 */
package com.evnovo.jc.vc.model;

import com.evnovo.online.core.RoomInfo;
import com.evnovo.gc.model.RoomInfoNode;

public class RoomInfoNodeChess extends RoomInfoNode {

	private static final long serialVersionUID = -3319468807144985837L;
	
	public RoomInfoNodeChess(RoomInfo ri) {
		super(ri);
	}

	@Override
	public String toString() {
		int playerCnt = info.getPlayerCount();
		
		// MAIN_ROOM shows participant and player counts. Every other room shows host, kibitzer
		// count, player count and the two seat names.
		if ("MAIN_ROOM".equals(info.name)) {
			return info.name + ", " +
					"participants: " + info.participantCount + "" + ", " +
					"players: " + playerCnt;
		}
		
		String white = "WHITE";
		String black = "BLACK";
		// An empty seat keeps its colour placeholder. For example, with only seat 0 taken the
		// label ends "X - BLACK".
		if (info.players[0] != null) {
			white = info.players[0].getName();
		}
		if (info.players[1] != null) {
			black = info.players[1].getName();
		}
		return  "HOST: " + info.host + ", " +
				"kibs: " + info.participantCount + ", " +
				"players: " + playerCnt + ", " +
				white + " - " + black;
	}
	
	

}
