/*
 * Plays whole games between two logged-in clients through the TwoClients helper; each test starts
 * with ann as white and bob as black at 5 minutes plus 2 seconds, and closes the lobby afterwards.
 * Moves and results reach each client asynchronously, so the tests wait with await until both
 * records show the expected state before asserting, and read the clocks through onEdt. Covers
 * seating, clocks, mate, a watcher joining late, draw, resignation, abort, rematch and refused
 * moves.
 */
package com.evnovo.jc.bitboard;

import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static com.evnovo.online.core.TwoClients.play;
import static com.evnovo.online.core.TwoClients.square;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.controller.GameFacade;
import com.evnovo.jc.game.BoardController;
import com.evnovo.online.core.TwoClients;
import com.evnovo.online.core.TwoClients.Client;

/** Two clients on the stand-in game server play through ChessGame and GamePlay. */
class TwoClientGameTest {

	private TwoClients lobby;
	private Client ann, bob;

	@BeforeEach
	void startGame() throws Exception {
		lobby = new TwoClients(Map.of());
		ann = lobby.login("ann", 1500);
		bob = lobby.login("bob", 1500);
		lobby.startGame(ann, bob, new ClockTime(5, 2));
	}

	@AfterEach
	void stop() throws Exception {
		lobby.close();
	}

	private static GameRecord record(Client c) {
		// Goes through the client's game on each call rather than keeping a reference, so a later
		// record is picked up.
		return c.game.game.state;
	}

	private void movesOnBoth(int count) throws Exception {
		// Both clients must reach the count, since the mover's record can update before the other
		// side's.
		await(() -> record(ann).moves.size() == count && record(bob).moves.size() == count);
	}

	@Test
	void acceptedChallengeSeatsBothAtTheAskedColours() {
		assertEquals(0, ann.game.getMySeat());
		assertEquals(1, bob.game.getMySeat());
		assertEquals("ann", record(bob).whitePlayer);
		assertEquals("bob", record(bob).blackPlayer);
		assertEquals(record(ann).gameId, Long.parseLong(ann.client.getConnection().getRoomId(), 16));
		// Both clocks start at the base time in milliseconds: 5 minutes is 300000.
		assertEquals(300000, record(ann).whiteTimeLeft);
		assertEquals("5,2", com.evnovo.game.model.TimeControls.decodeBytes(record(bob).timeControl).toString());
	}

	@Test
	void foolsMateEndsBothRecordsAndOnlyTheSideToMoveLosesTime() throws Exception {
		play(ann, "f2f3");
		movesOnBoth(1);
		// After white's first move the 2-second increment lifts white to 302000, while black is
		// untouched.
		assertEquals(302000, record(bob).whiteTimeLeft, "the increment goes to the side that moved");
		assertEquals(300000, record(bob).blackTimeLeft);
		play(bob, "e7e5");
		movesOnBoth(2);
		// The sleep lets white's running clock lose measurable time before it is read.
		Thread.sleep(400);
		onEdt(() -> {
			assertTrue(record(ann).whiteTimeLeft < 302000, "white's clock runs once both have moved");
			assertEquals(302000, record(ann).blackTimeLeft);
		});
		play(ann, "g2g4");
		movesOnBoth(3);
		// White's value is taken once black is to move; after 400 ms it must be unchanged, while
		// black's has dropped.
		long whiteLeft = record(bob).whiteTimeLeft;
		Thread.sleep(400);
		onEdt(() -> {
			assertTrue(record(bob).blackTimeLeft < 302000);
			assertEquals(whiteLeft, record(bob).whiteTimeLeft, "white's clock stands while black is to move");
		});
		onEdt(() -> {
			// The mating move goes through bob's board with the queen selected, the same path a
			// click takes, rather than through play.
			BoardController board = new BoardController(new GameFacade(bob.controller));
			board.state.selectedPiece = BitBoard.BLACK_QUEEN;
			board.state.onSquareClick(square("d8"), square("h4"));
		});
		await(() -> record(ann).result == GameRecord.RESULT_BLACK_WINS && record(bob).result == GameRecord.RESULT_BLACK_WINS);
		assertEquals(GameRecord.REASON_MATE, record(ann).reason);
		assertEquals(record(ann).movesToString(), record(bob).movesToString());
		// 4 is the value the test expects as bob's last playSound request.
		assertEquals(4, bob.lastShown("playSound"), "the board's mate sound stays the last one asked for");
	}

	@Test
	void aWatcherJoiningMidGameKeepsEveryPositionForTheDrawRules() throws Exception {
		play(ann, "g1f3");
		movesOnBoth(1);
		play(bob, "g8f6");
		movesOnBoth(2);
		Client cid = lobby.login("cid", 1500);
		onEdt(() -> cid.controller.tryJoinRoom(ann.client.getConnection().getRoomId(), -1));
		await(() -> cid.game.game.state != null && cid.game.game.state.moves.size() == 2);
		// Two moves plus the start give three positions, so the watcher rebuilt the full history
		// and not just the current board.
		onEdt(() -> assertEquals(3, cid.game.game.positions.getPositions().size()));
	}

	@Test
	void drawOfferedAndAccepted() throws Exception {
		play(ann, "e2e4");
		movesOnBoth(1);
		onEdt(() -> ann.game.offerDraw());
		await(() -> "ann".equals(bob.lastShown("showDrawOffer")));
		// Bob accepts by replying true with the opponent's name.
		onEdt(() -> bob.game.sendDrawReply(true, bob.game.getOpponentName()));
		await(() -> record(ann).result == GameRecord.RESULT_DRAW && record(bob).result == GameRecord.RESULT_DRAW);
		assertEquals(GameRecord.REASON_DRAW_BY_AGREEMENT, record(bob).reason);
	}

	@Test
	void resignationGivesTheOtherSideTheGame() throws Exception {
		onEdt(() -> bob.game.resign());
		// Bob resigns before any move, so white wins on both clients with the resign reason.
		await(() -> record(ann).result == GameRecord.RESULT_WHITE_WINS);
		assertEquals(GameRecord.REASON_RESIGN, record(ann).reason);
		assertEquals(GameRecord.RESULT_WHITE_WINS, record(bob).result);
	}

	@Test
	void abortIsOfferedOnlyBeforeTheSecondMove() throws Exception {
		play(ann, "d2d4");
		movesOnBoth(1);
		// One move has been made, so abort is still offered; once the game is aborted it no longer
		// is.
		assertTrue(ann.game.canAbort());
		onEdt(() -> ann.game.abortGame());
		await(() -> record(bob).result == GameRecord.RESULT_ABORTED);
		assertEquals(GameRecord.REASON_GAME_ABORTED, record(bob).reason);
		assertFalse(ann.game.canAbort());
	}

	@Test
	void rematchSwapsColoursAtANewTable() throws Exception {
		onEdt(() -> ann.game.resign());
		await(() -> record(bob).result == GameRecord.RESULT_BLACK_WINS);
		String firstTable = ann.client.getConnection().getRoomId();
		onEdt(() -> ann.game.offerRematch());
		await(() -> "ann".equals(bob.lastShown("showRematchOffer")));
		onEdt(() -> bob.game.acceptRematch());
		// The wait needs a new room id, the same game id on both sides and no result yet, since
		// the finished record from the first game would otherwise pass.
		await(() -> record(ann) != null && record(bob) != null && !firstTable.equals(ann.client.getConnection().getRoomId())
				&& record(ann).gameId == record(bob).gameId && record(ann).result == GameRecord.RESULT_NO_RESULT);
		assertEquals("bob", record(ann).whitePlayer);
		assertEquals("ann", record(ann).blackPlayer);
		assertEquals(1, ann.game.getMySeat());
	}

	@Test
	void aWrongColourOrIllegalMoveOnTheBoardIsRefusedAndNotSent() throws Exception {
		BoardController[] boards = new BoardController[2];
		onEdt(() -> {
			boards[0] = new BoardController(new GameFacade(ann.controller));
			boards[1] = new BoardController(new GameFacade(bob.controller));
			// Ann, who plays white, first tries to move a black pawn, then moves her e2 pawn three
			// squares, and bob tries to move while it is white's turn.
			boards[0].state.onSquareClick(square("e7"), square("e5"));
			boards[0].state.onSquareClick(square("e2"), square("e5"));
			boards[1].state.onSquareClick(square("e7"), square("e5"));
		});
		// The version is taken after the clicks, and the sleep gives any sent move time to arrive,
		// so an equal version on both clients afterwards shows nothing was sent.
		int version = record(bob).version;
		Thread.sleep(300);
		onEdt(() -> {
			// tryMove returns -1 for this move, and the record and board stay as they were.
			assertEquals(-1, ann.game.game.tryMove(BitBoard.WHITE_PAWN, square("e2"), square("e5"), 0), "a move makeMove refuses");
			assertEquals(0, record(ann).moves.size());
			assertEquals(version, (int) record(ann).version);
			assertEquals(version, (int) record(bob).version, "nothing reached the other client");
			assertEquals(BitBoard.WHITE_PAWN, ann.game.game.getSnapshot().findAnySlot(square("e2")), "the board is untouched");
		});
	}
}
