/*
 * Turns pointer events on the live game board into moves for ChessGame. A press selects a square
 * and shifts it into the pending pair. A release either finishes a drag from that square or, when a
 * square is pending, decides the direction of a two-click move and passes it to onSquareClick.
 * onSquareClick either stores a premove when it is not the player's turn or plays the move, asking
 * the host for a promotion piece when needed.
 */
package com.evnovo.jc.game;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.BitBoard;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.controller.GameView.MoveCallback;

public class BoardMouseHandler extends MouseHandler
{
	BoardController board;
	ChessGame game;
	private PreMove moveIndicator;
	BitBoard history;
	
	public BoardMouseHandler(BoardController board)
	{
		this.board = board;
		this.game = board.session;
	}

	@Override
	public PreMove getMoveIndicator()
	{
		return moveIndicator;
	}
	
	@Override
	public void onDrag(float x, float y)
	{
		// A move within 4% of originX of the last pointer position on both axes is ignored and
		// the pending squares are kept; e.g. originX 500 gives a 20-pixel window.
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
		board.invalidate();
	}
	@Override
	public void onPress(float x, float y)
	{
		if (moveIndicator != null)
			moveIndicator.applied = true;
		
		int prevSq = square;
		selectSquareAt(x, y);
		// Pressing again on the pending square cancels it. Otherwise the older pending square
		// becomes pendingTo, unless selectedPiece is ABSENT.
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
		board.invalidate();
	}

	public void onRelease(float x, float y)
	{
		history = game.game.getSnapshot();
		
		pressX = x;
		pressY = y;
		boolean inverted = board.isFlipped();
		int maxX = board.pieces.tileSize * 8;
		int maxY = board.pieces.tileSize * 8;
		// Outside the 8x8 tile area the drag stops and the board is redrawn from the game
		// snapshot.
		if ( (((int)x) < 0) || (((int)x) >= maxX) || (((int)y) < 0) || (((int)y) >= maxY) )
		{
			if (dragging)
				dragging = false;
			board.setBoard( history );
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
			BitBoard sh = history;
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
					// When type2 + mySide is even the pair is played pendingFrom to pendingTo,
					// otherwise in reverse.
					boolean sameSide = ((type2 + game.game.getMySide()) % 2 == 0);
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
		
		history = game.game.getSnapshot();
		board.setBoard( history );
	}
	
	private void selectSquareAt(float x, float y)
	{
		int tileSize = board.pieces.tileSize;
		boolean inverted = board.isFlipped();
		int col = ((int) x) / tileSize;
		int row = ((int) y) / tileSize;
		// Flipping both axes equals 63 - square, e.g. col 2 row 5 (42) becomes 21.
		if (inverted) {
			col = 7 - col;
			row = 7 - row;
		}
		int square = squareIndex(col, row);
		if (square < 0 || square > 63)
			return;

		history = game.game.getSnapshot();
		
		// removeBit clears the square in a fresh snapshot and its result becomes selectedPiece. That
		// cleared snapshot is what gets drawn.
		this.selectedPiece = history.removeBit(square);
		
		this.square = square;
		pressX = x;
		pressY = y;
		
		board.setBoard( history );
	}

	@Override
	public void onSquareClick(int from, int to)
	{
		Settings settings = board.host.getSettings();
		
		int side = game.game.sideToMove();
		int mySide = game.game.getMySide();
		
		if (game.game.isGameOver())
			return;
		// Nothing happens after game over or without a seat.
		if (game.getMySeat() == -1)
			return;
		
		if (side != mySide) {
			if ((settings != null && settings.premovesOn)) {
				moveIndicator = new PreMove();
				
				moveIndicator.rules = game.game.getBoard();
				moveIndicator.setMove( selectedPiece, from, to, mySide );
			}
		} else {
			// A move kind of 0 stops the move.
			int moveKind = game.game.moveKindOf( from, to );
			if (moveKind == 0) return;
			
			this.pendingFrom = -1;
			this.pendingTo = -1;
			// The move's own mode first, so a check or mate from applyMove is the one that stays.
			board.playMoveSound( moveKind );
			
			if (moveKind == 8 || moveKind == 9) // show dialog about promotion
			{
				if (settings == null || !settings.autoQuin)
				{
					// On the dialog path the move is played from the callback, once a piece
					// is chosen.
					MoveCallback callback = new MoveCallback() {
						@Override
						public void onMoveSelected(int type) {
							applyMove(type, from, to, moveKind);
						}
					};
					board.host.handlePromotion( game.game.getMySide(), board.pieces, callback );
				}
				else
				{
					applyMove( BitBoard.WHITE_QUEEN + mySide, from, to, moveKind );
				}
			}
			else
				applyMove( selectedPiece, from, to, moveKind );
		}
	}
	private void applyMove(int piece, int from, int to, int moveKind)
	{
		int result = game.game.tryMove( piece, from, to, moveKind );
		if (result == 3 || result == 1)
			board.playMoveSound( 3 );
		this.selectedPiece = piece;
		// The board is redrawn from a new snapshot whatever tryMove returned.
		BitBoard bb = game.game.getSnapshot();
		
		board.setBoard( bb );
	}

	@Override
	public GameRecord.Move getCurrentMove()
	{
		return game.game.getLastMove();
	}

	/**
	 * The navigation callbacks have no effect in this handler.
	 */
	@Override
	public void onStart()
	{
		
	}
	@Override
	public void onLast()
	{
		
	}
	@Override
	public void onForward()
	{
		
	}
	@Override
	public void onPrevious()
	{
		
	}
}
