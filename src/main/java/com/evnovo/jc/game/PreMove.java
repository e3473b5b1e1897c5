/*
 * Holds one queued move for a player. BoardController draws it as an arrow while moveType is
 * nonzero and replays it once on that player's turn, setting applied.
 */
package com.evnovo.jc.game;

import com.evnovo.jc.flips.Position;

public class PreMove {
	
	public int piece;
	public int fromSquare;
	public int toSquare;
	public int moveType;
	
	public boolean applied;
	
	Position rules;
	
	/**
	 * Make a pre move for a given player and look up its move type.
	 */
	public void setMove(int piece, int fromSquare, int toSquare, int side) {

		// rules must be set first; computeStatus for the side runs before moveKind classifies the
		// move.
		rules.computeStatus(side);			
			
		this.piece = piece;
		this.fromSquare = fromSquare;
		this.toSquare = toSquare;

		moveType = rules.moveKind(fromSquare, toSquare);
		System.out.println("PREMOVE, type: " + moveType);
		
	}
	
}
