/*
 * Checks rating updates and game records across two clients that start every test at a table,
 * through the players and games services. The games service is polled with a LoginManager in
 * archived, while ratings are read from the clients' player cards and from ResponseCache. The last
 * test captures System.out to see how an error answer is reported.
 */
package com.evnovo.jc.net;

import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static com.evnovo.online.core.TwoClients.play;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.RecordBase;
import com.evnovo.game.model.TimeControls;
import com.evnovo.online.core.TwoClients;
import com.evnovo.server.proto.packets.ErrorCodes;
import com.evnovo.online.core.TwoClients.Client;

/** Ratings and game records through the stand-in players and games services. */
class RatingsAndArchiveTest {

	private TwoClients lobby;
	private Client ann, bob;

	/**
	 * Ann and bob, both 1500, are seated at a table before each test.
	 */
	@BeforeEach
	void start() throws Exception {
		lobby = new TwoClients(Map.of());
		ann = lobby.open("ann", 1500);
		bob = lobby.open("bob", 1500);
		lobby.startGame(ann, bob, 5);
	}

	@AfterEach
	void stop() throws Exception {
		lobby.close();
	}

	/**
	 * Reads the blitz rating of the named player from the card the viewer's client holds.
	 */
	private static int blitz(Client viewer, String name) {
		return viewer.game.lookupPlayerCard(name).blitzRating;
	}

	@Test
	void aRatedGameMovesBothBlitzRatingsAndANewLoginGetsThemBack() throws Exception {
		onEdt(() -> bob.game.resign());
		// Expected values come from newRating with scores 1 for the winner and 0 for the loser,
		// truncated to int.
		int annNew = (int) TimeControls.newRating(1500, 1500, 1);
		int bobNew = (int) TimeControls.newRating(1500, 1500, 0);
		await(() -> blitz(ann, "ann") == annNew && blitz(ann, "bob") == bobNew && blitz(bob, "ann") == annNew);
		assertEquals(annNew, ann.game.game.getWhiteRating(), "the table shows the new rating");
		RecordBase[] stored = new RecordBase[1];
		// A new cache is made on every poll and its callback stores the record once the players
		// service answers.
		await(() -> {
			new ResponseCache(r -> stored[0] = r).fetch("bob");
			return stored[0] != null;
		});
		assertEquals(bobNew, stored[0].blitzRating, "the players service keeps the blitz rating second");

		// Bob must first drop ann, so the new login truly arrives afresh; it must carry annNew,
		// not the 1500 passed to open.
		ann.client.close();
		await(() -> bob.client.findEntry("ann") == null);
		Client again = lobby.open("ann", 1500);
		await(() -> bob.client.findEntry("ann") != null && blitz(bob, "ann") == annNew);
		assertEquals(annNew, blitz(again, "ann"));
	}

	@Test
	void theRecordReachesTheGamesServiceAndReadsBackMoveForMove() throws Exception {
		// Each move waits until it reaches the other client so the next one comes in turn.
		play(ann, "f2f3");
		await(() -> bob.game.game.state.moves.size() == 1);
		play(bob, "e7e5");
		await(() -> ann.game.game.state.moves.size() == 2);
		play(ann, "g2g4");
		await(() -> bob.game.game.state.moves.size() == 3);
		play(bob, "d8h4");
		long id = bob.game.game.state.gameId;
		ServletMessage answer = archived(id, 5000);
		GameRecord back = new GameRecord();
		back.fromBytes(answer.getData());
		assertEquals(bob.game.game.state.movesToString(), back.movesToString());
		assertEquals(GameRecord.RESULT_BLACK_WINS, back.result);
	}

	@Test
	void anAbortedGameIsNotStored() throws Exception {
		play(ann, "e2e4");
		await(() -> bob.game.game.state.moves.size() == 1);
		onEdt(() -> ann.game.abortGame());
		await(() -> bob.game.game.state.result == GameRecord.RESULT_ABORTED);
		// Gives a store that should not happen time to happen; with 0 millis archived asks once.
		Thread.sleep(300);
		assertEquals(ErrorCodes.NOT_FOUND, archived(ann.game.game.state.gameId, 0).getErrorCode());
	}

	/** Asks the games service for a record until it has one or the time is up. */
	private static ServletMessage archived(long id, long millis) throws Exception {
		// Each round clears the answer, asks for the id in hex (255 becomes "ff") and waits for a
		// reply; rounds repeat while the error code is nonzero and time is left, and any error
		// callback fails the test.
		ServletMessage[] answer = new ServletMessage[1];
		LoginManager archive = new LoginManager(ServerConfig.create(ServerConfig.gamesMode), new LoginManager.LoginListener() {
			public void onResponse(LoginManager sender, ServletMessage c) { answer[0] = c; }
			public void onError(LoginManager s, String message) { fail(message); }
		});
		long end = System.currentTimeMillis() + millis;
		do {
			answer[0] = null;
			archive.requestGame(Long.toHexString(id), 0, 0);
			await(() -> answer[0] != null);
		} while (answer[0].getErrorCode() != 0 && System.currentTimeMillis() < end);
		return answer[0];
	}

	@Test
	void anErrorAnswerIsPrintedWithItsMessageAndTheClientGoesOn() throws Exception {
		// Output is captured to find the printed error for the unknown game "ffff" and is restored
		// in finally so later tests print as usual; the move afterwards shows the client still
		// plays.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			ann.game.gameArchive.client.requestGame("ffff", 0, 0);
			await(() -> printed.toString().contains("servlet_resp.ecode: Not found"));
		} finally {
			System.setOut(out);
		}
		play(ann, "e2e4");
		await(() -> bob.game.game.state.moves.size() == 1);
	}
}
