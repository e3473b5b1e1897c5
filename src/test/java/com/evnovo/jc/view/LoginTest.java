/*
 * Starts the client through ChessLoginFrame and its Login dialog against a server created fresh
 * for each test. loginWindow opens a frame and waits for its Login button, logIn fills and
 * confirms the modal dialog, and mainWindowOf finds the main window for a user name among all
 * windows. stop shuts the server and disposes every window so nothing carries into the next test.
 */
package com.evnovo.jc.view;

import static com.evnovo.online.core.Screens.*;
import static com.evnovo.online.core.TwoClients.await;
import static com.evnovo.online.core.TwoClients.onEdt;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evnovo.view.utils.ImageUtils;

import standin.StandIn;

/**
 * Starting the client as ChessLoginFrame.main does, against the stand-in on the ports and host
 * names the client holds (the tests run with stubs/hosts as the JVM's hosts file).
 */
class LoginTest {

	private StandIn standIn;

	@BeforeEach
	void start() throws Exception {
		// A new server per test, so users logged in by one test are gone in the next.
		standIn = new StandIn(11147, 9101, 0, Map.of());
	}

	@AfterEach
	void stop() throws Exception {
		standIn.stop();
		onEdt(() -> {
			// Leftover main windows would otherwise be found by mainWindowOf in later tests.
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	private static ChessLoginFrame loginWindow() throws Exception {
		ChessLoginFrame[] frame = new ChessLoginFrame[1];
		onEdt(() -> {
			frame[0] = new ChessLoginFrame(ImageUtils.loadIcon("assets/icons/chess_logo.png"));
			frame[0].pack();
			frame[0].setVisible(true);
		});
		// The Login button is enabled later than the frame appears, so callers click only after
		// this wait.
		await(() -> button(frame[0], "Login").isEnabled());
		return frame[0];
	}

	private static void logIn(ChessLoginFrame frame, String name) throws Exception {
		// The login dialog is modal, so the click is queued and the test thread fills the dialog
		// while it is open.
		SwingUtilities.invokeLater(() -> button(frame, "Login").doClick());
		JDialog dialog = dialog("Login");
		onEdt(() -> {
			// The name goes into the only text field that is not the password field.
			find(dialog, JTextField.class, t -> !(t instanceof JPasswordField)).setText(name);
			find(dialog, JPasswordField.class, t -> true).setText("pw");
			button(dialog, "OK").doClick();
		});
	}

	private static ChessMainFrame mainWindowOf(String name) throws Exception {
		ChessMainFrame[] found = new ChessMainFrame[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				// Several main windows can be open at once, so the frame is matched by its
				// client's user name and must be showing.
				if (w instanceof ChessMainFrame && w.isShowing() && name.equals(((ChessMainFrame) w).get_game_controller().getClient().getUserName())) {
					found[0] = (ChessMainFrame) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * The number of players listed under the players tree's root.
	 */
	private static int players(ChessMainFrame f) {
		JTree tree = f.playersView.getTree();
		return tree.getModel().getChildCount(tree.getModel().getRoot());
	}

	@Test
	void aNewUserLogsInAndASecondOneSeesTheFirst() throws Exception {
		ChessLoginFrame first = loginWindow();
		logIn(first, "ann");
		ChessMainFrame ann = mainWindowOf("ann");
		assertEquals("Chess Online", ann.getTitle());
		// A successful login disposes the login window and shows the main window, whose list holds
		// ann alone.
		assertFalse(first.isDisplayable(), "the login window goes");
		await(() -> players(ann) == 1);

		logIn(loginWindow(), "bob");
		ChessMainFrame bob = mainWindowOf("bob");
		await(() -> players(ann) == 2 && players(bob) == 2);
	}

	@Test
	void anEmptyNameIsRefusedAndTheLoginWindowStays() throws Exception {
		ChessLoginFrame frame = loginWindow();
		logIn(frame, "");
		// An empty name shows this message in the login window, which stays open.
		await(() -> find(frame, JLabel.class, l -> "Enter a name to log in.".equals(l.getText())) != null);
		assertTrue(frame.isShowing());
	}
}
