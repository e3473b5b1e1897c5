/*
 * Replays a GameRecord's moves into a list of positions, one entry per accepted move, and keeps a
 * cursor index for stepping through them. rebuild drives addMove over game.moves, and each move is
 * applied to a copy of the latest stored position. last, next and previous move the cursor through
 * positionAt, which clamps it and gives a fresh start position when the list is empty.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.flips.Position;

import java.util.ArrayList;

public class PositionList
{
	GameRecord game;
	int index = 0;
	private ArrayList<Position> positions;
	public ArrayList<Position> getPositions() { return positions; }
	
	public PositionList(GameRecord gs)
	{
		this.game = gs;
		positions = new ArrayList<Position>();
		rebuild();
	}
	public PositionList()
	{
		positions = new ArrayList<Position>();
	}

	/**
	 * Needs game, which only the GameRecord constructor sets. Afterwards index is at the last
	 * entry, or -1 when no move was accepted.
	 */
	public void rebuild()
	{
		positions.clear();
		for (int i = 0; i < game.moves.size(); i++)
			addMove( game.moves.get(i) );
		index = positions.size() - 1;
	}
	
	public void addMove(GameRecord.Move m)
	{
		// The side alternates with the list length: 0 for the first move, 1 for the second, and so
		// on.
		int side = positions.size() % 2;
		Position tmpBoard = null;
		if (positions.size() == 0)
			tmpBoard = new Position();
		else
			tmpBoard = positions.get( positions.size() - 1 ).copy();
		tmpBoard.computeStatus( side );
		int type = tmpBoard.moveKind( m.from, m.to );
		// Kind 0 means the move is rejected: it is printed and nothing is stored.
		if (type == 0)
		{
			System.out.println("type == GMove.MT_INCORRECT");
			return;
		}
		int pieceType = tmpBoard.getBoard().findAnySlot(m.from);
		if (type == 8 || type == 9) // пешка в ферзи
			pieceType = m.piece;
		tmpBoard.getBoard().removeBit( m.from );
		
		if (tmpBoard.makeMove( pieceType, m.from, m.to, type ))
		{
			positions.add( tmpBoard.copy() );
		}
	}
	
	public Position getCurrent() { return positions.get( index ); }
	public int getIndex()        { return index; }
	public Position emptyPosition()
	{
		Position tmpBoard = new Position();
		tmpBoard.computeStatus( 0 );
		return tmpBoard;
	}
	public Position last()
	{
		index = positions.size() - 1;
		return positionAt( index );
	}
	public Position next()
	{
		System.out.println("positions.size(): "+positions.size());
		return positionAt( ++index );
	}
	public Position previous()
	{
		return positionAt( --index );
	}

	/**
	 * The clamped value is written back to the field. With three positions, next() at index 2
	 * tries 3 and stays at 2; with none the index becomes 0 and a new start position is returned.
	 */
	private Position positionAt(int index)
	{
		index = clampIndex( index );
		this.index = index;
		if (positions.size() == 0)
			return emptyPosition();
		else
			return positions.get( index );
	}
	
	private int clampIndex(int index)
	{
		if (index >= positions.size()) index = positions.size()-1;
		if (index < 0) index = 0;
		return index;
	}
}
