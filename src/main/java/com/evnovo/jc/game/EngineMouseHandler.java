/*
 * Handles pointer input for browsing lines through a GameNavigator instead of the live game. Moves
 * go to engine.makeMove, and the returned position arrays are shown with board.setPosition. A
 * press copies the displayed board into snapshot and baseline, then picks a square the way
 * BoardMouseHandler does. A release resets snapshot to baseline before resolving a drag or a
 * two-click move.
 */
package com.evnovo.jc.game;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.BitBoard;
import com.evnovo.jc.bitboard.GameNavigator;
import com.evnovo.jc.bitboard.PositionHistory;

public class EngineMouseHandler extends MouseHandler
{
	BoardController board;
	private PreMove moveIndicator;
	GameNavigator engine;
	BitBoard snapshot;
	BitBoard baseline;
	
	public EngineMouseHandler(BoardController host, PositionHistory ph)
	{
		board = host;
		engine = new GameNavigator(ph);
	}

	@Override
	public PreMove getMoveIndicator()
	{
		return moveIndicator;
	}
	
	@Override
	public void onDrag(float x, float y)
	{
		float limit = board.originX * 0.04f;
		if (Math.abs(pressX - x) < limit && Math.abs(pressY - y) < limit)
		{
			return;
		}
		else
		{
			pendingFrom = -1;
			pendingTo = -1;
		}
		pressX = x;
		pressY = y;
		dragging = true;
		// Shows the board copy taken at the last press.
		board.setBoard( snapshot );
	}
	@Override
	public void onPress(float x, float y)
	{
		// Two separate copies are needed: selectSquareAt clears a square in snapshot, while
		// baseline keeps the board as shown and is displayed again at the end.
		snapshot = board.board.copy();
		baseline = board.board.copy();
		
		if (moveIndicator != null)
			moveIndicator.applied = true;
		
		int prevSq = square;
		selectSquareAt(x, y);
		if (prevSq == square && pendingFrom != -1)
		{
			pendingFrom = -1;
		}
		else
		if ( selectedPiece != BitBoard.ABSENT)
		{
			pendingTo = pendingFrom;
			pendingFrom = square;
		}
		board.setBoard( baseline );
	}

	private void selectSquareAt(float x, float y)
	{
		int tileSize = board.pieces.tileSize;
		boolean inverted = board.isFlipped();
		int col = ((int) x) / tileSize;
		int row = ((int) y) / tileSize;
		if (inverted) {
			col = 7 - col;
			row = 7 - row;
		}
		int square = squareIndex(col, row);
		if (square < 0 || square > 63)
			return;

		this.selectedPiece = snapshot.removeBit(square);
		
		this.square = square;
		pressX = x;
		pressY = y;
	}

	public void onRelease(float x, float y)
	{
		// This assigns the same object rather than a copy, so later changes to snapshot also reach
		// baseline.
		snapshot = baseline;
		
		pressX = x;
		pressY = y;
		boolean inverted = board.isFlipped();
		int maxX = board.pieces.tileSize * 8;
		int maxY = board.pieces.tileSize * 8;
		// Leaving the 8x8 area only stops the drag; the board is not redrawn here.
		if ( (((int)x) < 0) || (((int)x) > maxX) || (((int)y) < 0) || (((int)y) > maxY) )
		{
			if (dragging)
				dragging = false;
			return;
		}
		
		int tileSize = board.pieces.tileSize;
		int col = ((int) x) / tileSize;
		int row = ((int) y) / tileSize;
		int sq = squareIndex(col, row);
		if (dragging)
		{
			if (inverted) sq = 63 - sq;
			onSquareClick(square, sq);
			dragging = false;
		}
		else
		{
			BitBoard sh = snapshot;
			if (pendingFrom != -1)
			{
				int sq1 = pendingFrom;
				int sq2 = pendingTo;
				if (inverted) sq = 63 - sq;
				
				int type1 = sh.findAnySlot( sq1 ); // start sq type
				int type2 = sh.findAnySlot( sq ); // end sq type
				
				if (type2 == BitBoard.ABSENT) {
					this.selectedPiece = type1;
					onSquareClick( sq1, sq );
					pendingFrom = -1;
					pendingTo = -1;
				} else if (pendingTo != -1) {
					int typeTo   = sh.findAnySlot( sq2 );
					// The side comes from the navigator for the baseline state, and any value
					// other than 0 or 1 skips the two-click move.
					int mySide = engine.getSideOf( baseline.state );
					if (mySide == 0 || mySide == 1)
					{
						boolean sameSide = ((type2 + mySide) % 2 == 0);
						if (sameSide) {
							this.selectedPiece = type1;
							onSquareClick( pendingFrom, pendingTo );
						} else {
							this.selectedPiece = typeTo;
							onSquareClick( pendingTo, pendingFrom );
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only the current selectedPiece and the two squares reach the navigator; no turn, seat or premove
	 * checks are made.
	 */
	@Override
	public void onSquareClick(int from, int to)
	{
		showLine( selectedPiece, from, to );
	}
	
	public void showLine(int piece, int from, int to)
	{
		long[] ps = engine.makeMove( piece, from, to );
		
		board.setPosition( ps );
	}

	@Override
	public GameRecord.Move getCurrentMove()
	{
		return engine.getLastMove();
	}

	@Override
	public void onStart()
	{
		// onForward and onPrevious pass the displayed state so the navigator steps from it, while
		// onStart and onLast need no argument.
		long[] pos = engine.getFirstPosition();
		board.setPosition( pos );
	}
	@Override
	public void onLast()
	{
		long[] pos = engine.getLastPosition();
		board.setPosition( pos );
	}
	@Override
	public void onForward()
	{
		long[] currPos = board.board.state;
		long[] pos = engine.getNextPosition(currPos);
		board.setPosition( pos );
	}
	@Override
	public void onPrevious()
	{
		long[] currPos = board.board.state;
		long[] pos = engine.getPreviousPosition(currPos);
		board.setPosition( pos );
	}
}
