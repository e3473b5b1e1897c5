/*
 * Subtype codes for chess messages carried in server messages of types 1, 2 and 3; ChessGame's
 * senders and ChessMessageHandler's dispatch must use the same values.
 */
package com.evnovo.jc.bitboard;

public class GameMessageType {

	public static final int MT_GAME_MESSAGE = 30;
	public static final int MT_CHALLENGE = 32;
	public static final int MT_ACCEPT_CHALLENGE = 33;
	public static final int MT_PLAYER_NAME = 34;
	public static final int MT_RESERVED_35 = 35;
	public static final int MT_RESIGN = 36;		
	public static final int MT_DRAW_REPLY = 37;	
	public static final int MT_RESERVED_38 = 38;
	public static final int MT_UNDO_REPLY = 39;
	public static final int MT_LEAVE = 40;
	
}
