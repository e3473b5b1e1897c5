/*
 * Drives the main windows of several clients opened through a TwoClients lobby, checking the room
 * and player trees, chat, new tables, challenges, following a player and the gfile reconnect. Each
 * test builds its own lobby, and stop closes it afterwards. Swing work goes through onEdt, and
 * await polls a condition until it holds, because the servers' answers reach the windows
 * asynchronously. The Screens helpers look components up by type, text or title, and clicks that
 * open modal dialogs are queued with invokeLater so the test thread stays free to find the dialog.
 */
package com.evnovo.jc.controller;

import static com.evnovo.online.core.Screens.*;
import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static com.evnovo.online.core.TwoClients.play;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.TimeControls;
import com.evnovo.gc.view.FindPlayerDialog;
import com.evnovo.jc.view.ChessMainFrame;
import com.evnovo.jc.view.GameSettingsStore;
import com.evnovo.jc.view.PlayerActionsBuilder;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.TwoClients;
import com.evnovo.online.core.TwoClients.Client;

/** The main window of clients logged in to the stand-in, used through its buttons, trees and forms. */
class MainWindowTest {

	/**
	 * Assigned at the start of every test, so stop closes the lobby of the test that just ran.
	 */
	private TwoClients lobby;

	@AfterEach
	void stop() throws Exception {
		lobby.close();
	}

	/**
	 * Asks the tree's renderer for the component it would paint for the node (unselected,
	 * collapsed, leaf, row 0, no focus) and reads its label, so assertions check the text the user
	 * sees rather than the node's toString; the cast assumes the renderer returns a JLabel.
	 */
	private static String rendered(JTree tree, Object node) {
		Component c = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, false, true, 0, false);
		return ((JLabel) c).getText();
	}

	/**
	 * Returns the id of the first TABLE room the client's connection knows, or null while none has
	 * been announced; tests poll it to learn when a new table reached a client.
	 */
	private static String tableOf(Client c) {
		for (RoomInfo r : c.client.getConnection().getRooms()) {
			if (r.type == RoomInfo.TABLE) return r.id;
		}
		return null;
	}

	/**
	 * Fills the first text field of the chat panel and fires its action, as pressing Enter would.
	 */
	private static void say(Client c, String text) throws Exception {
		onEdt(() -> {
			JTextField input = find(c.frame.chatPanel, JTextField.class, t -> true);
			input.setText(text);
			input.postActionEvent();
		});
	}

	@Test
	void showsRoomsPlayersTabsAndToolbar() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		lobby.open("bob", 1450);
		ChessMainFrame f = ann.frame;
		JTree players = f.playersView.getTree();
		// The players list fills asynchronously, so the trees are read only once both logins are
		// listed.
		await(() -> players.getModel().getChildCount(players.getModel().getRoot()) == 2);
		onEdt(() -> {
			JTree rooms = f.gamesView.getTree();
			Object root = rooms.getModel().getRoot();
			assertEquals("TABLES", rendered(rooms, root));
			// Two participants but no players, since nobody is seated in the main room.
			assertEquals("MAIN_ROOM, participants: 2, players: 0", rooms.getModel().getChild(root, 0).toString());
			Object list = players.getModel().getRoot();
			assertEquals("PLAYERS", rendered(players, list));
			// Child 1 of the list is bob, rendered as name(rating).
			assertEquals("bob(1450)", rendered(players, players.getModel().getChild(list, 1)));
			assertEquals("Challenges", f.tabbedPane.getTitleAt(1));
			assertEquals("Tournaments", f.tabbedPane.getTitleAt(2));
			for (String b : new String[] { "New Table", "Main Room", "Find Player", "Profile", "More Games" }) {
				// The label is the failure message, so a missing toolbar button is named.
				assertNotNull(button(f, b), b);
			}
		});
	}

	@Test
	void chatReachesTheRoomAndThePopupsChatAddsARecipient() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1500);
		say(ann, "hello all");
		// Bob's transcript is the first text area of his chat panel.
		JTextArea bobsLines = find(bob.frame.chatPanel, JTextArea.class, t -> true);
		await(() -> bobsLines.getText().contains("ann: hello all"));
		// Clicking Chat in the popup that PlayerActionsBuilder builds for bob sets bob as the
		// recipient, which shows as "To: bob" and makes the next line arrive privately.
		onEdt(() -> button(new PlayerActionsBuilder(ann.frame.vc_java_chess).buildPlayerActions("bob", new JPopupMenu()), "Chat").doClick());
		assertNotNull(find(ann.frame.chatPanel, JLabel.class, l -> l.getText().equals("To: bob")));
		say(ann, "psst");
		await(() -> bobsLines.getText().contains("ann (private): psst"));
	}

	@Test
	void aNewTableIsJoinedThroughTheRoomsAndMainRoomAsksMidGame() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1500);
		Client cid = lobby.open("cid", 1500);
		click(ann.frame, "New Table");
		await(() -> tableOf(bob) != null);
		String id = tableOf(bob);
		// A new table's options decode to 3 minutes with 0 increment.
		assertEquals("3,0", TimeControls.decodeBytes(bob.client.getConnection().getRoom(id).options).toString());
		// The second argument picks the seat: ann takes 0, cid joins with -1 as a watcher, bob
		// takes 1, and the game state appears once both seats are filled.
		onEdt(() -> ann.frame.vc_java_chess.joinRoom(id, 0));
		await(() -> ann.frame.tabbedPane.indexOfTab("Table") >= 0);
		onEdt(() -> cid.frame.vc_java_chess.joinRoom(id, -1));
		await(() -> id.equals(cid.client.getConnection().getRoomId()) && cid.game.getMySeat() == -1);
		onEdt(() -> bob.frame.vc_java_chess.joinRoom(id, 1));
		await(() -> ann.game.game.state != null && bob.game.game.state != null);
		play(ann, "e2e4");
		await(() -> bob.game.game.state.moves.size() == 1);
		play(bob, "e7e5");
		await(() -> ann.game.game.state.moves.size() == 2);

		click(ann.frame, "Main Room");
		// Leaving in mid-game asks to quit; Yes returns ann to MAIN_ROOM, removes her Table tab
		// and ends bob's record as a black win by resignation.
		JDialog quit = dialog("Quit");
		onEdt(() -> button(quit, "Yes").doClick());
		await(() -> "MAIN_ROOM".equals(ann.client.getConnection().getRoomId()) && ann.frame.tabbedPane.indexOfTab("Table") < 0);
		await(() -> bob.game.game.state.result == GameRecord.RESULT_BLACK_WINS && bob.game.game.state.reason == GameRecord.REASON_RESIGN);

		// ann hosted the game and lost it, so bob reported it; back in the Main Room she opens a table.
		click(ann.frame, "New Table");
		// The old table and the new one make two TABLE rooms in her list.
		await(() -> ann.client.getConnection().getRooms().stream().filter(r -> r.type == RoomInfo.TABLE).count() == 2);
	}

	@Test
	void challengesAreCheckedSentFilteredAcceptedAndWithdrawn() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1400);
		Client cid = lobby.open("cid", 1700);
		// invokeLater leaves the test thread free to find and fill the modal form while it is
		// open.
		SwingUtilities.invokeLater(() -> button(ann.frame.challengesTableView, "Challenge").doClick());
		JDialog form = dialog("Challenge");
		// challenger, time, min rating, max rating, who
		List<JTextField> fields = new ArrayList<>();
		// The predicate adds each field and returns false, so find visits every text field of the
		// form and fields ends up in the order noted above.
		onEdt(() -> find(form, JTextField.class, t -> !fields.add(t)));
		onEdt(() -> {
			// A time of 200 is refused with an error dialog and the form remains for correction.
			fields.get(1).setText("200");
			button(form, "Ok").doClick();
		});
		JDialog error = dialog("Error");
		assertTrue(((JOptionPane) error.getContentPane().getComponent(0)).getMessage().toString().startsWith("Enter time for the game"));
		assertTrue(form.isShowing(), "the form stays open to be corrected");
		onEdt(() -> {
			error.dispose();
			// With a range of 1600 to 1800, cid at 1700 sees the challenge and bob at 1400 does
			// not.
			fields.get(1).setText("5");
			fields.get(2).setText("1600");
			fields.get(3).setText("1800");
			button(form, "Ok").doClick();
		});
		JTable cids = find(cid.frame.challengesTableView, JTable.class, t -> true);
		await(() -> cids.getRowCount() == 1);
		assertEquals("ann", cids.getValueAt(0, 0));
		assertEquals(0, find(bob.frame.challengesTableView, JTable.class, t -> true).getRowCount(), "bob's 1400 is under the minimum");

		onEdt(() -> {
			// Accepting the selected row starts a game for both in the same room.
			cids.setRowSelectionInterval(0, 0);
			button(cid.frame.challengesTableView, "Accept").doClick();
		});
		await(() -> ann.game.game.state != null && cid.game.game.state != null);
		assertEquals(ann.client.getConnection().getRoomId(), cid.client.getConnection().getRoomId());

		JTable bobs = find(bob.frame.challengesTableView, JTable.class, t -> true);
		onEdt(() -> {
			// An open challenge from bob is broadcast directly; it appears in his own table, and
			// Withdraw removes it.
			Challenge open = new Challenge();
			open.challenger = "bob";
			open.challenge_id = "open";
			bob.game.broadcastChallenge(open);
		});
		await(() -> bobs.getRowCount() == 1);
		click(bob.frame.challengesTableView, "Withdraw");
		await(() -> bobs.getRowCount() == 0);
	}

	@Test
	void thePopupsChallengeNamesThePlayer() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		SwingUtilities.invokeLater(() -> button(new PlayerActionsBuilder(ann.frame.vc_java_chess)
				.buildPlayerActions("bob", new JPopupMenu()), "Challenge").doClick());
		JDialog form = dialog("Challenge");
		// The form opened from the popup has bob's name filled in.
		assertNotNull(find(form, JTextField.class, t -> t.getText().equals("bob")));
	}

	@Test
	void findPlayerFollowsToTheTableAndUnfollows() throws Exception {
		lobby = new TwoClients(Map.of());
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1500);
		Client cid = lobby.open("cid", 1500);
		lobby.startGame(ann, bob, 5);
		FindPlayerDialog[] dialog = new FindPlayerDialog[1];
		onEdt(() -> {
			dialog[0] = new FindPlayerDialog(cid.frame.vc_java_chess);
			find(dialog[0], JTextField.class, t -> true).setText("bob");
			// Following bob, who plays at the table ann and bob were started at, brings cid into
			// that room as a watcher with seat -1 and records bob as the followed player; Unfollow
			// clears it.
			button(dialog[0], "Follow").doClick();
		});
		await(() -> ann.client.getConnection().getRoomId().equals(cid.client.getConnection().getRoomId()));
		assertEquals(-1, cid.game.getMySeat());
		assertEquals("bob", cid.controller.followedPlayer);
		click(dialog[0], "Unfollow");
		assertNull(cid.controller.followedPlayer);
	}

	@Test
	void gfileKeepsTheEndedGameAndAReconnectInRoomMode1RetakesTheSeat(@TempDir File dir) throws Exception {
		// Points the settings store into the temporary directory so the test leaves the working
		// directory's gfile alone; the default name is set back at the end.
		GameSettingsStore.FILE_NAME = new File(dir, "gfile").getPath();
		lobby = new TwoClients(Map.of(), 1);
		Client ann = lobby.open("ann", 1500);
		Client bob = lobby.open("bob", 1500);
		lobby.startGame(ann, bob, 5);
		String table = ann.client.getConnection().getRoomId();
		onEdt(() -> bob.game.resign());
		Properties saved = new Properties();
		// The file may be missing or half written while polled, so load failures are ignored and
		// the read is retried until result is "1".
		await(() -> {
			try (FileInputStream in = new FileInputStream(GameSettingsStore.FILE_NAME)) {
				saved.load(in);
			} catch (Exception notYet) {
			}
			return "1".equals(saved.getProperty("result"));
		});
		assertEquals(table, saved.getProperty("room"));
		// Both clients write the file, so either seat may be the one saved.
		assertTrue(List.of("0", "1").contains(saved.getProperty("seat")), "the seat of the client that saved last");

		// A new game, then ann's client goes while it runs; gfile holds that seat as the client left it.
		onEdt(() -> ann.game.offerRematch());
		await(() -> "ann".equals(bob.game.getOpponentName()));
		onEdt(() -> bob.game.acceptRematch());
		await(() -> !table.equals(ann.client.getConnection().getRoomId()) && ann.game.game.state != null);
		String rematch = ann.client.getConnection().getRoomId();
		int seat = ann.game.getMySeat();
		ann.client.close();
		await(() -> bob.client.getSeatedPlayers()[seat] == null);
		// Rewrites gfile as a running game in the rematch room and seat; reopening ann must then
		// rejoin that room and seat.
		try (FileWriter out = new FileWriter(GameSettingsStore.FILE_NAME)) {
			out.write("room=" + rematch + "\nseat=" + seat + "\nresult=0\n");
		}
		Client again = lobby.open("ann", 1500);
		await(() -> rematch.equals(again.client.getConnection().getRoomId()) && again.game.getMySeat() == seat);
		GameSettingsStore.FILE_NAME = "gfile";
	}
}
