/*
 * Replays GameRecord moves into PositionHistory, PositionList and PositionStack, checks the pieces
 * and cursors each one ends with, and checks ChessNotation's move and clock text.
 */
package com.evnovo.jc.bitboard;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.evnovo.game.model.GameRecord;

class PositionHistoryTest {

	private static GameRecord threeMoves() {
		GameRecord r = new GameRecord();
		r.addMove(52, 36, 0);
		r.addMove(12, 28, 1);
		r.addMove(62, 45, 2);
		return r;
	}

	@Test
	void historyReplaysTheRecordAndClampsItsCursor() {
		PositionHistory h = new PositionHistory(threeMoves());
		// The history keeps the start position plus one per move, so three moves give four
		// positions and a last index of 3.
		assertEquals(4, h.getPositions().size());
		long[] last = h.goLast();
		assertEquals(3, h.getIndex());
		assertSame(last, h.goNext(), "stepping past the end stays on the last position");
		// After three moves side 1 is to move, and the last move is the third, which ends on 45.
		assertEquals(1, h.getSide());
		assertEquals(45, h.getLastMove().to);
		h.goFirst();
		// At index 0 goPrevious stays put, and there is no last move yet.
		assertSame(h.getCurrent(), h.goPrevious());
		assertEquals(0, h.getIndex());
		assertNull(h.getLastMove());
		BitBoard board = new BitBoard();
		// goLast returns the raw state array, which a BitBoard can take directly to look up the
		// piece on a square.
		board.state = h.goLast();
		assertEquals(BitBoard.WHITE_KNIGHT, board.findAnySlot(45));
	}

	@Test
	void positionListKeepsOnePositionPerMove() {
		PositionList list = new PositionList(threeMoves());
		// Unlike the history, the list holds no start position: one entry per move.
		assertEquals(3, list.getPositions().size());
		assertEquals(BitBoard.WHITE_KNIGHT, list.last().getBoard().findAnySlot(45));
		// previous steps the cursor back from the last entry, so getCurrent then shows the
		// position after the second move.
		assertEquals(BitBoard.ABSENT, list.previous().getBoard().findAnySlot(45), "the knight moves only on the third move");
		assertEquals(BitBoard.BLACK_PAWN, list.getCurrent().getBoard().findAnySlot(28));
	}

	@Test
	void positionStackBuiltFromARecordKeepsItsUnderpromotion() {
		GameRecord r = new GameRecord();
		int[][] moves = { { 48, 32, 0 }, { 9, 25, 1 }, { 32, 25, 0 }, { 8, 16, 1 }, { 25, 16, 0 }, { 2, 9, 5 },
				{ 16, 9, 0 }, { 1, 18, 3 }, { 9, 0, BitBoard.WHITE_KNIGHT } };
		for (int[] m : moves) r.addMove(m[0], m[1], m[2]);
		PositionStack stack = new PositionStack(r);
		assertEquals(10, stack.getStack().size());
		assertEquals(BitBoard.WHITE_KNIGHT, stack.top().getBoard().findAnySlot(0), "b7xa8 became the chosen knight");
	}

	@Test
	void notationWritesPiecesPawnCapturesAndCastling() {
		assertEquals(" e4", ChessNotation.moveToString(new GameRecord.Move(52, 36, 0)));
		assertEquals("Nf3", ChessNotation.moveToString(new GameRecord.Move(62, 45, 2)));
		// Pawn moves are padded with a leading space, and a pawn capture is written as the two
		// files.
		assertEquals(" ed", ChessNotation.moveToString(new GameRecord.Move(28, 19, 0)));
		assertEquals("0-0", ChessNotation.moveToString(new GameRecord.Move(60, 62, 10)));
		assertEquals("0-0-0", ChessNotation.moveToString(new GameRecord.Move(4, 2, 11)));
		assertEquals("Qh4", ChessNotation.moveToString(new GameRecord.Move(3, 39, 9)));
	}

	@Test
	void clockTextShowsFractionsOnlyUnderTwentySeconds() {
		// Fractions show only under twenty seconds: 75500 ms drops its half second to give 1:15,
		// while 5250 keeps .25; a negative time gets a minus sign.
		assertEquals("0:05.25", ChessNotation.formatTime(5250));
		assertEquals("1:15", ChessNotation.formatTime(75500));
		assertEquals("5:00", ChessNotation.formatTime(300000));
		assertEquals("-0:05.0", ChessNotation.formatTime(-5000));
	}
}
