/*
 * Plays coordinate moves on a Position and checks which moves it accepts, the kind it reports for
 * each and the status after them. The side to move alternates between 0 and 1 with each accepted
 * move, and status always holds computeStatus for the side now to move. The asserted values show
 * status 1 after mate, 2 after stalemate and 3 in check, and kinds 3 for en passant, 4 and 7 for
 * king-side and queen-side castling and 8 for promotion.
 */
package com.evnovo.jc.flips;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.evnovo.jc.bitboard.BitBoard;

/** Plays moves on a Position the way GamePlay does: computeStatus, moveKind, makeMove. */
class PositionTest {

	private Position position = new Position();
	private int side;
	private int status;

	/**
	 * Index 0 is a8 and 63 is h1: for e2, (8 - 2) * 8 + 4 = 52; for e4, 36.
	 */
	static int square(String s) {
		return (8 - (s.charAt(1) - '0')) * 8 + (s.charAt(0) - 'a');
	}

	/** Plays "e2e4" (or "e7e8" with a promotion slot) and returns its kind, 0 when refused. */
	private int play(String move, int promotion) {
		int from = square(move.substring(0, 2));
		int to = square(move.substring(2, 4));
		position.computeStatus(side);
		int kind = position.moveKind(from, to);
		if (kind == 0) return 0;
		// The piece's slot comes from the from square, except for kinds 8 and 9, where the
		// caller's promotion slot is used; a refused move leaves the position and side unchanged.
		int code = position.getBoard().findAnySlot(from);
		if (kind == 8 || kind == 9) code = promotion;
		position.getBoard().removeBit(from);
		assertTrue(position.makeMove(code, from, to, kind));
		side = 1 - side;
		status = position.computeStatus(side);
		return kind;
	}

	/**
	 * Every move must be accepted; the move itself is the failure message.
	 */
	private void playAll(String moves) {
		for (String m : moves.split(" ")) {
			assertNotEquals(0, play(m, 0), m);
		}
	}

	private int slotAt(String s) {
		return position.getBoard().findAnySlot(square(s));
	}

	@Test
	void foolsMateIsMate() {
		playAll("f2f3 e7e5 g2g4 d8h4");
		assertEquals(1, status);
	}

	@Test
	void startPositionHasTwentyLegalMovesAndRefusesOthers() {
		int legal = 0;
		// Squares 48 to 63 are ranks 2 and 1, and each try uses a copy so the tested position
		// stays untouched; 16 pawn moves and 4 knight moves make 20.
		for (int from = 48; from < 64; from++) {
			for (int to = 0; to < 64; to++) {
				Position p = position.copy();
				p.computeStatus(0);
				if (p.moveKind(from, to) != 0) legal++;
			}
		}
		assertEquals(20, legal);
		// Three squares is too far for a pawn, and after the refusal it is still white's turn.
		assertEquals(0, play("e2e5", 0));
		assertEquals(0, play("e7e5", 0), "black may not move first");
	}

	@Test
	void checkIsReportedAndAPinnedPieceMayNotLeave() {
		// Qh5 gives check, status 3; a7a6 is refused and g7g6 blocks, status 0.
		playAll("e2e4 f7f5 d1h5");
		assertEquals(3, status);
		assertEquals(0, play("a7a6", 0), "a move that ignores check is refused");
		playAll("g7g6");
		assertEquals(0, status);
		position = new Position();
		side = 0;
		// Bb5 checks; after Nc6 blocks, the knight may not leave the pin.
		playAll("e2e4 d7d6 f1b5");
		assertEquals(3, status);
		playAll("b8c6 a2a3");
		assertEquals(0, play("c6e5", 0), "the knight on c6 is pinned to its king");
	}

	@Test
	void stalemateIsTold() {
		// The line ends with black to move and no legal move but not in check.
		playAll("e2e3 a7a5 d1h5 a8a6 h5a5 h7h5 h2h4 a6h6 a5c7 f7f6 c7d7 e8f7 d7b7 d8d3 b7b8 d3h7 b8c8 f7g6 c8e6");
		assertEquals(2, status);
	}

	@Test
	void castlingOnBothSidesMovesKingAndRook() {
		// Kind 4 moves the king to g1 and the rook from h1 to f1.
		playAll("e2e4 e7e5 g1f3 b8c6 f1c4 d7d6");
		assertEquals(4, play("e1g1", 0));
		assertEquals(BitBoard.WHITE_KING, slotAt("g1"));
		assertEquals(BitBoard.WHITE_ROOK, slotAt("f1"));
		assertEquals(BitBoard.ABSENT, slotAt("h1"));
		playAll("c8g4 d2d3 d8d7 b1c3");
		assertEquals(7, play("e8c8", 0));
		assertEquals(BitBoard.BLACK_KING, slotAt("c8"));
		assertEquals(BitBoard.BLACK_ROOK, slotAt("d8"));
	}

	@Test
	void castlingIsRefusedAfterTheRookMovedOrThroughAnAttackedSquare() {
		// The rook goes h1 to g1 and back, so the king-side castle is lost though both stand at
		// home.
		playAll("e2e4 e7e5 g1f3 b8c6 f1c4 g8f6 h1g1 f8c5 g1h1 d7d6");
		assertEquals(0, play("e1g1", 0), "the h1 rook has moved");
		position = new Position();
		side = 0;
		playAll("g2g3 b7b6 f1h3 c8a6 g1f3 h7h6 e2e3 h6h5");
		assertEquals(0, play("e1g1", 0), "f1 is attacked by the bishop on a6");
	}

	@Test
	void enPassantTakesThePawnBeside() {
		// Kind 3 captures the d5 pawn beside and lands on d6.
		playAll("e2e4 a7a6 e4e5 d7d5");
		assertEquals(3, play("e5d6", 0));
		assertEquals(BitBoard.ABSENT, slotAt("d5"));
		assertEquals(BitBoard.WHITE_PAWN, slotAt("d6"));
		position = new Position();
		side = 0;
		playAll("e2e4 a7a6 e4e5 d7d5 a2a3 a6a5");
		assertEquals(0, play("e5d6", 0), "en passant only right after the double step");
		position = new Position();
		side = 0;
		playAll("e2e4 a7a6 e4e5 d7d5 c2c4 h7h5");
		assertEquals(0, play("e5d6", 0), "nor after two more double steps");
	}

	@Test
	void aPawnPromotesToTheChosenPiece() {
		// Kind 8 with the queen slot leaves a white queen on g8.
		playAll("h2h4 g7g5 h4g5 a7a6 g5g6 a6a5 g6h7 a5a4");
		assertEquals(8, play("h7g8", BitBoard.WHITE_QUEEN));
		assertEquals(BitBoard.WHITE_QUEEN, slotAt("g8"));
	}
}
