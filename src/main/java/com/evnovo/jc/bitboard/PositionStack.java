/*
 * Keeps a stack of positions built by applying moves one at a time, with the start position at the
 * bottom after reset or when built from a record. addMove copies the top, applies the move to the
 * copy and pushes it only if makeMove accepts it. undo pops the top, never the start position, and
 * drops the last entry of game.moves, and the side to move follows from the stack size.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.flips.Position;

import java.util.Stack;

public class PositionStack
{
	GameRecord game;
	private Stack<Position> stack;
	
	public Stack<Position> getStack() { return stack; }
	
	public PositionStack(GameRecord gs)
	{
		this.game = gs;
		stack = new Stack<Position>();
		stack.add( createStartPosition() );
		replay();
	}
	public PositionStack()
	{
		stack = new Stack<Position>();
	}

	public void reset()
	{
		if (game != null)
			game.moves.clear();
		stack.clear();
		stack.add( createStartPosition() );
	}
	
	/**
	 * addMove peeks the stack, so a position must already be on it, as reset leaves it.
	 */
	public void replay()
	{
		System.out.println("load_positions, gs.moves.size(): "+game.moves.size());
		for (int i = 0; i < game.moves.size(); i++)
			addMove( game.moves.get(i) );
	}
	
	public int sideToMove()
	{
		// With only the start position the size is 1, giving 0; after one move the result is 1.
		return (stack.size()+1) % 2;
	}
	
	/**
	 * Because the move is applied to a copy, a rejected move leaves the top untouched. The move is
	 * not appended to game.moves here.
	 */
	public boolean addMove(GameRecord.Move m)
	{
		int side = (stack.size()+1) % 2;
		Position tempBoard = stack.peek().copy();
		tempBoard.computeStatus( side );
		int type = tempBoard.moveKind( m.from, m.to );
		boolean added = false;
		
		if (type == 0)
			return false;
		
		int pieceType = tempBoard.getBoard().findAnySlot(m.from);
		
		// A move that carries its promoted piece keeps it; a trial move carries the pawn itself and
		// becomes a queen, 8 for side 0 and 9 for side 1.
		if ((type == 8) || (type == 9)) // пешка в ферзи
		{
			int promotion = m.piece;
			pieceType = (promotion == pieceType) ? (8 + side) : promotion;
		}
		tempBoard.getBoard().removeBit( m.from );
		
		added = tempBoard.makeMove( pieceType, m.from, m.to, type );
		if (added)
			stack.add( tempBoard );
		else
			System.out.println("NOT ADDED");
		
		return added;
	}
	
	public Position peek()
	{
		return stack.peek();
	}
	
	public GameRecord.Move lastMove()
	{
		GameRecord.Move m = null;
		if (game != null)
		if (game.moves.size() > 0)
			m = game.moves.get( game.moves.size() - 1 );
		return m;
	}

	private Position createStartPosition()
	{
		Position tempBoard = new Position();
		tempBoard.computeStatus( 0 );
		return tempBoard;
	}
	
	public Position current() { return stack.peek(); }

	public Position top() { return stack.peek(); }
	
	public Position pop()
	{
		return stack.pop();
	}
	
	public void undo()
	{
		if (game.moves.size() > 0)
			game.moves.remove( game.moves.size() - 1 );
		if (stack.size() > 1)
			stack.pop();
	}


}
