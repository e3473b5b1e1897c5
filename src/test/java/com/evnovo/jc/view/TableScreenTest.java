/*
 * Plays at the table screen of two clients, ann as white and bob as black, through mouse events
 * sent to the board canvas and the buttons beneath it. mouse turns a square name into canvas
 * coordinates, allowing for a board flipped for black, and clickClick and dragDrop build moves
 * from it. Assertions read labels, the moves table and each client's game state, waiting until
 * both clients have the same number of moves.
 */
package com.evnovo.jc.view;

import static com.evnovo.online.core.Screens.*;
import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static com.evnovo.online.core.TwoClients.play;
import static com.evnovo.online.core.TwoClients.square;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.BitBoard;
import com.evnovo.online.core.TwoClients;
import com.evnovo.online.core.TwoClients.Client;
import com.evnovo.view.JView;

/** Two players at the table screen, using the board with the mouse and the buttons under it. */
class TableScreenTest {

	private TwoClients lobby;
	private Client ann, bob;

	@BeforeEach
	void start() throws Exception {
		lobby = new TwoClients(Map.of());
		ann = lobby.open("ann", 1500);
		bob = lobby.open("bob", 1400);
		lobby.startGame(ann, bob, 5);
		// The views and black's name arrive after the game starts, so tests begin only once both
		// are there.
		await(() -> ann.frame.game_view != null && bob.frame.game_view != null && bob.game.game.state.blackPlayer != null);
	}

	@AfterEach
	void stop() throws Exception {
		lobby.close();
	}

	/** Sends one mouse event to the board at the centre of the square as the player sees it. */
	private static void mouse(Client c, int id, String sq, int dx, int dy) {
		GameView view = c.frame.game_view;
		// Squares are 68 pixels, and a flipped board turns index s into 63 - s. For e2, index 52
		// gives column 4, row 6, point (306, 442) for white; flipped it is 11, column 3, row 1,
		// point (238, 102).
		int s = view.board.isFlipped() ? 63 - square(sq) : square(sq);
		JView surface = (JView) view.board.surface;
		surface.canvas.dispatchEvent(new MouseEvent(surface.canvas, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
				s % 8 * 68 + 34 + dx, s / 8 * 68 + 34 + dy, 1, false, MouseEvent.BUTTON1));
	}

	/**
	 * Press and release on the piece, then on the target square, as a player selects and moves.
	 */
	private static void clickClick(Client c, String from, String to) throws Exception {
		onEdt(() -> {
			for (String sq : new String[] { from, to }) {
				mouse(c, MouseEvent.MOUSE_PRESSED, sq, 0, 0);
				mouse(c, MouseEvent.MOUSE_RELEASED, sq, 0, 0);
			}
		});
	}

	private static void dragDrop(Client c, String from, String to) throws Exception {
		onEdt(() -> {
			mouse(c, MouseEvent.MOUSE_PRESSED, from, 0, 0);
			// Drags upward in six 10-pixel steps from the start square before releasing over the
			// target.
			for (int step = 10; step < 68; step += 10) mouse(c, MouseEvent.MOUSE_DRAGGED, from, 0, -step);
			mouse(c, MouseEvent.MOUSE_RELEASED, to, 0, 0);
		});
	}

	private static boolean shows(Client c, String text) {
		return find(c.frame.game_view.contentPanel, JLabel.class, l -> text.equals(l.getText())) != null;
	}

	/**
	 * Column 1 holds white's move and column 2 black's, as the assertions below read them.
	 */
	private static Object move(Client c, int row, int col) {
		return c.frame.game_view.movesModel.getValueAt(row, col);
	}

	private void movesOnBoth(int count) throws Exception {
		await(() -> ann.game.game.state.moves.size() == count && bob.game.game.state.moves.size() == count);
	}

	@Test
	void bothSeeNamesClocksAndMovesAndTheMouseMovesPieces() throws Exception {
		assertTrue(bob.frame.game_view.board.isFlipped(), "black looks from its side");
		assertFalse(ann.frame.game_view.board.isFlipped());
		await(() -> shows(bob, "ann(1500)") && shows(bob, "bob(1400)") && shows(ann, "bob(1400)"));

		clickClick(ann, "e2", "e4");
		movesOnBoth(1);
		dragDrop(bob, "e7", "e5");
		movesOnBoth(2);
		await(() -> " e4".equals(move(bob, 0, 1)) && " e5".equals(move(ann, 0, 2)));
		// One move each has gone, and white, to move, still shows black's stopped clock at 5:00.
		await(() -> shows(ann, "4:59") && shows(bob, "4:59"));
		assertTrue(shows(ann, "5:00"), "black's clock stands while white is to move");

		clickClick(ann, "e1", "e3");
		// Gives a refused move time to show up; the move count stays at 2 and the king stays on
		// e1.
		Thread.sleep(200);
		assertEquals(2, ann.game.game.state.moves.size(), "an illegal move is not played");
		assertEquals(BitBoard.WHITE_KING, ann.game.game.getSnapshot().findAnySlot(square("e1")));

		// Bob's move is made while white is to move and is played after ann's knight move, as the
		// fourth move.
		clickClick(bob, "d7", "d5");
		clickClick(ann, "g1", "f3");
		await(() -> ann.game.game.state.moves.size() == 4);
		GameRecord.Move premove = ann.game.game.state.moves.get(3);
		assertEquals(square("d7"), premove.from, "black's move made out of turn plays when its turn comes");
		assertEquals(square("d5"), premove.to);
	}

	@Test
	void aPawnPromotesThroughTheDialogOrAtOnceToAQueen() throws Exception {
		String[] moves = { "h2h4", "g7g5", "h4g5", "a7a6", "g5g6", "a6a5", "g6h7", "a5a4" };
		for (int i = 0; i < moves.length; i++) {
			Client c = i % 2 == 0 ? ann : bob;
			play(c, moves[i]);
			movesOnBoth(i + 1);
		}
		// The promotion dialog is modal, so the clicks are queued and the test thread answers the
		// dialog.
		SwingUtilities.invokeLater(() -> {
			mouse(ann, MouseEvent.MOUSE_PRESSED, "h7", 0, 0);
			mouse(ann, MouseEvent.MOUSE_RELEASED, "h7", 0, 0);
			mouse(ann, MouseEvent.MOUSE_PRESSED, "g8", 0, 0);
			mouse(ann, MouseEvent.MOUSE_RELEASED, "g8", 0, 0);
		});
		JDialog choice = dialog("Promotion");
		onEdt(() -> find(choice, AbstractButton.class, b -> true).doClick());
		movesOnBoth(9);
		assertEquals(BitBoard.WHITE_QUEEN, bob.game.game.getSnapshot().findAnySlot(square("g8")), "the first choice is the queen");

		String[] more = { "a4a3", "g8h8", "a3b2", "f2f3" };
		for (int i = 0; i < more.length; i++) {
			play(i % 2 == 0 ? bob : ann, more[i]);
			movesOnBoth(10 + i);
		}
		// With autoQuin set, bob's capture on a1 promotes without a dialog.
		onEdt(() -> bob.frame.vc_java_chess.getSettings().autoQuin = true);
		clickClick(bob, "b2", "a1");
		movesOnBoth(14);
		assertEquals(BitBoard.BLACK_QUEEN, ann.game.game.getSnapshot().findAnySlot(square("a1")), "with autoQuin black's pawn is a queen at once");
	}

	@Test
	void buttonsEndTheGameAndNavigationStepsThroughIt() throws Exception {
		GameView annsView = ann.frame.game_view;
		clickClick(ann, "d2", "d4");
		movesOnBoth(1);
		// Abort is offered after one move and replaced by Resign after two.
		await(() -> button(annsView.contentPanel, "Abort").isVisible());
		clickClick(bob, "d7", "d5");
		movesOnBoth(2);
		await(() -> !button(annsView.contentPanel, "Abort").isVisible() && button(annsView.contentPanel, "Resign").isVisible());

		// Flipped twice, the board is back to white's view for the moves tried below.
		click(annsView.contentPanel, "Flip");
		assertTrue(annsView.board.isFlipped());
		click(annsView.contentPanel, "Flip");

		click(annsView.contentPanel, "Draw");
		await(() -> button(bob.frame.game_view.contentPanel, "Accept Draw") != null);

		SwingUtilities.invokeLater(() -> button(bob.frame.game_view.contentPanel, "Resign").doClick());
		JDialog sure = dialog("Resign");
		onEdt(() -> button(sure, "Yes").doClick());
		await(() -> shows(ann, "1 : 0") && shows(ann, "RESIGN") && shows(bob, "1 : 0"));

		await(() -> button(annsView.contentPanel, "<<").isVisible());
		// Navigating to the start leaves no current move; one step forward shows d4.
		click(annsView.contentPanel, "<<");
		assertNull(annsView.board.state.getCurrentMove());
		click(annsView.contentPanel, ">");
		assertEquals(square("d4"), annsView.board.state.getCurrentMove().to);
		// A move tried on the navigated board is shown as a side line while the game keeps its two
		// moves.
		clickClick(ann, "g8", "f6");
		assertEquals(square("f6"), annsView.board.state.getCurrentMove().to, "a move tried shows its side line");
		assertEquals(2, ann.game.game.state.moves.size(), "and leaves the game as it was");

		click(annsView.contentPanel, "Rematch");
		await(() -> button(bob.frame.game_view.contentPanel, "Accept Rematch") != null);
		String table = bob.client.getConnection().getRoomId();
		click(bob.frame.game_view.contentPanel, "Accept Rematch");
		// Accepting the rematch moves both into a new room where bob plays white.
		await(() -> !table.equals(ann.client.getConnection().getRoomId()) && ann.game.game.state != null
				&& "bob".equals(ann.game.game.state.whitePlayer));
	}
}
