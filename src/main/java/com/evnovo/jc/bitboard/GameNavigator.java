/*
 * Lets a viewer walk a game's positions and try moves off them. The main line is the shared
 * PositionHistory with its cursor; trial moves go onto a PositionStack, which is seeded on the
 * first trial move with the main-line moves up to the cursor. Each lookup checks the given array
 * against the main line's current position first, then against the stack's top, and returns the
 * argument unchanged when neither matches.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.GameRecord.Move;
import com.evnovo.jc.flips.Position;

import java.util.Stack;

public class GameNavigator { 
	
	/**
	 * Side line of trial moves; its record lists the main-line moves up to the branch point
	 * followed by the trial moves.
	 */
	PositionStack history;
	PositionHistory positions;
	
	public GameNavigator(PositionHistory positions) {
		this.positions = positions;
		this.history = new PositionStack();
		if (history.game == null) { 
			history.game = new GameRecord();
		}
	}
	
	/**
	 * The first trial move seeds the side line from the main line's cursor. A move the stack
	 * refuses is not recorded, and the stack's top is returned either way.
	 */
	public long[] makeMove(int piece, int from, int to) {
		if (history.game == null) { 
			history.game = new GameRecord();
		}
		if (this.history.game.moves.size() == 0) {
			this.history.reset();
			this.replayHistory();
			this.history.replay();
		}
		Move m = new Move(from, to, piece);

		if (this.history.addMove(m)) {
			this.history.game.moves.add(m);
		}
		return this.history.top().getBitboards();
	}
	
	
	public long[] getFirstPosition() {
		this.history.reset();
		return this.positions.goFirst();
	}
	
	public long[] getLastPosition() {
		this.history.reset();
		return this.positions.goLast();
	}
	
	public long[] getNextPosition(long[] position) {
		if (GamePlay.sameBoard(position, this.positions.getCurrent())) {
			return this.positions.goNext();
		} else if  (GamePlay.sameBoard(position, this.history.peek().getBitboards())) { 
			return this.history.top().getBitboards();
		} else { 
			return position;
		}
	}
	
	/**
	 * Stepping back on the main line also discards the side line.
	 */
	public long[] getPreviousPosition(long[] position) {
		if (GamePlay.sameBoard(position, this.positions.getCurrent())) {
			this.history.reset();
			return this.positions.goPrevious();
		} else if  (GamePlay.sameBoard(position, this.history.peek().getBitboards())) { 
			this.history.undo();
			return this.history.peek().getBitboards();
		} else { 
			return position;
		}
	}
	
	public void printHistory() {
		Stack<Position> stack = this.history.getStack();
		for (int i = 0; i<stack.size(); i++ ) {
			System.out.println("-===============================================================");
			long[] p = stack.get(i).getBitboards();
			Position.printBitboard(p[12]);
			Position.printBitboard(p[13]);
		}
	}
	
	public int getSideOf(long[] position) {
		if (GamePlay.sameBoard(position, this.positions.getCurrent())) {
			return this.positions.getSide();
		} else if  (GamePlay.sameBoard(position, this.history.peek().getBitboards())) { 
			return this.history.sideToMove();
		} else { 
			return -1;
		}
	}
	
	public long[] normalize(long[] position) {
		if (GamePlay.sameBoard(position, this.positions.getCurrent())) {
			return position;
		} else { 
			Position top = this.history.peek();
			if (GamePlay.sameBoard(position, top.getBitboards())) {
				return top.getBitboards();
			}
			return position;
		}
	}
	
	/**
	 * Prefers the side line's last move and falls back to the move that led to the main-line
	 * cursor.
	 */
	public Move getLastMove() {
		Move m = this.history.lastMove();
		if (m == null) {
			m = this.positions.getLastMove();
		}
		return m;
	}
	
	
	// copies the moves up to the current position into the side line
	private void replayHistory() {
		int count = this.positions.getIndex();
		for (int i = 0; i < count; i++) {
			Move m = positions.game.moves.get(i);
			this.history.game.moves.add(m);
		}
	}
}
