package com.evnovo.jc.view.tourny;

import static com.evnovo.online.core.Screens.*;
import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.TwoClients;
import com.evnovo.online.core.TwoClients.Client;
import com.evnovo.online.core.tournament.ScoreTableBuilder;
import com.evnovo.online.core.tournament.TournamentInfo;

/** A director's tournament on the stand-in: created, entered, paired, played and scored. */
class TournamentTest {

	private TwoClients lobby;

	@AfterEach
	void stop() throws Exception {
		lobby.close();
	}

	private static TournamentsView tab(Client c) {
		return find(c.frame, TournamentsView.class, t -> true);
	}

	private static List<RoomInfo> tournaments(Client c) {
		return c.game.getSession().getTournamentRooms().getTournaments();
	}

	/** Chooses the tournament in the tree and presses the button, as a user does. */
	private static void press(Client c, String button) throws Exception {
		// Row 0 must be expanded before row 1, the first tournament under the root, exists to be
		// selected.
		await(() -> !tournaments(c).isEmpty());
		onEdt(() -> {
			JTree tree = find(tab(c), JTree.class, t -> true);
			tree.expandRow(0);
			tree.setSelectionRow(1);
		});
		// invokeLater rather than onEdt, because the button may open a modal warning;
		// invokeAndWait would then not return until someone closed it.
		SwingUtilities.invokeLater(() -> button(tab(c), button).doClick());
	}

	private static String message(JDialog dialog) {
		// Relies on the JOptionPane being the first child of the dialog's content pane, as
		// JOptionPane.createDialog builds it.
		return ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage().toString();
	}

	@Test
	void aDirectorsTournamentIsEnteredPairedPlayedAndScored() throws Exception {
		lobby = new TwoClients(Map.of("director", Set.of("CREATE_TOURMANEMENT"), "assistant", Set.of("CREATE_TOURMANEMENT")));
		Client director = lobby.open("director", 1500);
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1500);
		Client cid = lobby.open("cid", 1500);
		Client assistant = lobby.open("assistant", 1500);

		await(() -> button(tab(director), "create tournament") != null);
		// Not onEdt, since the create form opens as a dialog that the test then finds and fills.
		SwingUtilities.invokeLater(() -> button(tab(director), "create tournament").doClick());
		JDialog form = dialog("Create Tournement");
		// The Sample button fills in the values that the following lookups search for: 3, 7,
		// "Sample Tournament" and "director".
		click(form, "Sample");
		JTextField rounds = find(form, JTextField.class, t -> t.getText().equals("3"));
		JTextField most = find(form, JTextField.class, t -> t.getText().equals("7"));
		JTextField name = find(form, JTextField.class, t -> t.getText().equals("Sample Tournament"));
		JTextField directors = find(form, JTextField.class, t -> t.getText().equals("director"));
		onEdt(() -> {
			rounds.setText("x");
			name.setText("Sample <i>Cup</i>");
			directors.setText("ann, director");
		});
		SwingUtilities.invokeLater(() -> button(form, "Create").doClick());
		// A nothing-happened check cannot use await, so the test gives the request 300 ms before
		// checking that ann sees no tournament.
		Thread.sleep(300);
		assertTrue(tournaments(ann).isEmpty(), "a Rounds that is not a number publishes nothing");
		onEdt(() -> {
			rounds.setText("2");
			// With this field at 2, the third entrant below gets the "Tournament is full."
			// warning.
			most.setText("2");
		});
		click(form, "Create");
		click(form, "Cancel");
		await(() -> !tournaments(ann).isEmpty());
		TournamentInfo info = (TournamentInfo) tournaments(ann).get(0);
		assertEquals("Sample <i>Cup</i>", info.name);
		assertEquals("ann, director", info.directors);
		assertEquals(2, info.rounds);

		press(ann, "Join");
		JEditorPane details = find(tab(ann), JEditorPane.class, t -> true);
		await(() -> details.getText().contains("Tournament Details"));
		onEdt(() -> {
			try {
				// The document's text is what the pane displays; seeing the tags there means the
				// name was shown literally, not rendered as italics.
				assertTrue(details.getDocument().getText(0, details.getDocument().getLength()).contains("Sample <i>Cup</i>"), "the name shows as written");
			} catch (javax.swing.text.BadLocationException e) {
				fail(e);
			}
		});
		// Waiting until bob sees ann's entry keeps the join order fixed, so ann takes the earlier
		// seat.
		await(() -> tournaments(bob).get(0).getPlayerCount() == 1);
		press(bob, "Join");
		await(() -> info.tournamentId.equals(((TournamentInfo) tournaments(cid).get(0)).tournamentId)
				&& tournaments(cid).get(0).getPlayerCount() == 2);
		press(cid, "Join");
		assertTrue(message(dialog("Warning")).startsWith("Tournament is full."));
		// A refused entrant still ends up in the tournament room (info.id), but as a watcher with
		// seat -1.
		await(() -> info.id.equals(cid.client.getConnection().getRoomId()) && cid.game.getMySeat() == -1);

		// The assistant holds the create permission but is not named in "ann, director".
		press(assistant, "cancel tournament");
		assertEquals("You may not cancel this tournament.", message(dialog("Warning")));

		press(director, "Next Round");
		await(() -> ann.game.game.state != null && bob.game.game.state != null
				&& ann.client.getConnection().getRoomId().equals(bob.client.getConnection().getRoomId()));
		assertEquals("ann", ann.game.game.state.whitePlayer);
		onEdt(() -> bob.game.resign());
		await(() -> ann.game.tournament != null && cid.game.tournament != null);
		Object[][] table = new ScoreTableBuilder(cid.game.tournament).data;
		// Row 1 is the winner, ann, with 1.0 in column 2; bob's row 2 holds 0.0.
		assertEquals("ann", table[1][0]);
		assertEquals(1.0, table[1][2]);
		assertEquals(0.0, table[2][2]);

		press(ann, "Score Table");
		assertNotNull(dialog("table"));
	}
}
