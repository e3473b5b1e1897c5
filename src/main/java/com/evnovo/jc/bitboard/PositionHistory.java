/*
 * Keeps one game's position arrays in order, with a cursor over them. The GameRecord constructor
 * builds the list by replaying every move from the start, while the no-arg one leaves it empty for
 * GamePlay to fill through addPosition. Cursor moves clamp at both ends, and the cursor counts the
 * moves played.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.GameRecord.Move;
import com.evnovo.jc.flips.Position;

import java.util.ArrayList;

public class PositionHistory {

	public GameRecord game;
	int index = 0;
	long[] startPosition;
	private ArrayList<long[]> positionList;
	
	public void addPosition(long[] p) { 
		this.positionList.add(p);
		this.index = this.positionList.size()-1;
	}
	
	public ArrayList<long[]> getPositions() { 
		return this.positionList;
	}
	
	public PositionHistory() {
		Position suggestion = new Position();
		suggestion.computeStatus(0);
		this.startPosition = suggestion.getBitboards();
		positionList = new ArrayList<>();
	}
	
	public PositionHistory(GameRecord game) {
		this.game = game;
		this.reset();
	}
	
	/**
	 * Needs game to be set. It advances one Position through every move and leaves the cursor
	 * where it was, which is 0 after construction.
	 */
	public void reset() {
		Position suggestion = new Position();
		suggestion.computeStatus(0);
		this.startPosition = suggestion.getBitboards();
		
		positionList = new ArrayList<>();
		positionList.add(this.startPosition);
		for (int i = 0; i<game.moves.size(); i++) { 
			Move m = game.moves.get(i);
			addMove(m, suggestion);
		}	
	}
	
	private void addMove(Move m, Position board) { 
		// The side for this move comes from the list size: with only the start entry, (1+1)%2
		// gives 0, white.
		board.computeStatus((positionList.size()+1)%2);
		int moveKind = board.moveKind(m.from, m.to);
		// A move of kind 0 is skipped without adding a position.
		if (moveKind == 0) return;
		int code = board.getBoard().findAnySlot(m.from);
		if (moveKind == 8 || moveKind == 9) {
			code = m.piece;
		}
		board.getBoard().removeBit(m.from);
		if (board.makeMove(code , m.from, m.to, moveKind) ) {
			positionList.add(board.getBitboards());
		} else { 
			System.out.println("NOT ADDED");
		}
		
	}

	
	public int getSide() {
		return this.getIndex() % 2;
	}
	
	public Move getLastMove() {
		Move last = null;
		 
		if (this.game != null && game.moves.size() > 0 && this.index-1 >= 0) {
			last = game.moves.get(this.index-1);
		}
		return last;
	}
	
	/**
	 * Reads without clamping, so the list must not be empty.
	 */
	public long[] getCurrent() { 
		return this.positionList.get(this.index);
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public long[] goFirst() { 
		this.index = 0;
		return seek(this.index);
	}
	
	public long[] goLast() { 
		this.index = this.positionList.size()-1;
		return seek(this.index);
	}
	
	public long[] goNext() { 
		System.out.println("positions.size(): "+this.positionList.size());
		this.index+=1;
		return seek(this.index);
	}
	
	public long[] goPrevious() { 
		this.index -=1;
		return seek(this.index);
	}
	
	/**
	 * Clamps before reading: with three entries, 3 becomes 2 and -1 becomes 0; an empty list
	 * yields the start position.
	 */
	private long[] seek(int index) {
		index = clampIndex(index);
		this.index = index;
		if (positionList.size() == 0) return this.startPosition;
		
		return positionList.get(index);
	}
	
	private int clampIndex(int index) {
		if (index >= this.positionList.size()) index = this.positionList.size()-1;
		if (index < 0) index = 0;
		return index;
	}

}
