/*
 * The controller of the main window. A game's controller extends it and supplies the hooks: the
 * views, tree models and toolbar the window is built from, and what leaving, joining and opening a
 * table do. It follows the lobby's room changes (showGameView on every change), shows messages,
 * chat lines and sounds, and answers a refused join. All of it runs on the Swing event thread.
 */
package com.evnovo.gc.controller;

import com.evnovo.gc.model.GameModel;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.GameTreeModel;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.gc.view.ProfilePanel;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.online.core.ListenerRegistry;
import com.evnovo.online.core.RoomInfo;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

public abstract class BaseController implements ListenerRegistry.SessionListener {

	/** Sound files by id, played from the classpath; a machine without sound just prints why. */
	public static class Sounds {
		private final Map<Integer, String> files = new HashMap<>();

		public void register(int id, String path) {
			files.put(id, path);
		}

		public void play(int id) {
			String path = files.get(id);
			if (path == null) return;
			try (InputStream in = ClassLoader.getSystemResourceAsStream(path)) {
				Clip clip = AudioSystem.getClip();
				clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
				clip.start();
			} catch (Exception | LinkageError e) {
				System.out.println("sound " + path + ": " + e);
			}
		}
	}

	/** Sound id of a private chat line. */
	public static final int SOUND_PRIVATE_MESSAGE = 6;

	protected final Sounds sounds = new Sounds();
	private final MainFrame frame;

	public BaseController(MainFrame frame) {
		this.frame = frame;
		getModel().getConnection().getListeners().addListener(this);
	}

	public GameModel getModel() { return frame.get_game_controller(); }
	public MainFrame getMainFrame() { return frame; }

	public abstract void openRoom(String bunchId);
	public abstract void setupGame(String matchId, String bunchId);
	public abstract void openTable();
	public abstract void leave();
	public abstract void joinRoom(String id, int seat);
	public abstract ProfileView createProfileView(int width, int height);
	public abstract GameTreeModel createTreeModel(List<RoomInfo> roomList);
	public abstract GameTreeCellRenderer createCellRenderer();
	public abstract JPanel createPlayerActions(String name, JPopupMenu menu);
	public abstract void showFindPlayer();
	public abstract JToolBar createToolBar();
	public abstract ProfilePanel createProfilePanel();
	public abstract GameModel getGameModel();
	public abstract MainFrame getMainWindow();

	/** Follows a player from table to table; see FindPlayerDialog. */
	public abstract void followPlayer(String name);
	public abstract void unfollowPlayer();

	/** Shows the view that suits the room just entered. */
	public void showGameView() {
	}

	/** Closes what belongs to the current game when the window goes. */
	public void cleanup() {
	}

	public void createRoom() { openTable(); }
	public void findPlayer() { showFindPlayer(); }
	public void gotoMainRoom() { leave(); }

	@Override
	public void onRoomChanged() {
		showGameView();
	}

	@Override
	public void onShowMain() {
	}

	public void showMainRoom() {
		frame.tabbedPane.setSelectedComponent(frame.gamesView);
	}

	public void showRoomJoin(String id, int seat) {
		frame.setStatus(seat == -1 ? "Watching " + id : "Joining " + id + " at seat " + seat);
	}

	public void showInfo(String message) {
		notice("Info", message, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showMessage(String message) {
		notice("Message", message, JOptionPane.INFORMATION_MESSAGE);
	}

	public void showWarning(String message) {
		notice("Warning", message, JOptionPane.WARNING_MESSAGE);
	}

	public void showError(String message) {
		notice("Error", message, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Shows the message without waiting for it to be closed, so a message handler that shows one
	 * goes on at once; it belongs to the active window, so it stays usable over a modal dialog.
	 */
	private void notice(String title, String message, int type) {
		Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		JDialog dialog = new JOptionPane(message, type).createDialog(active != null ? active : frame, title);
		dialog.setModal(false);
		dialog.setVisible(true);
	}

	/** Plays the sound the board asked for. */
	public void playSound(int sound) {
		sounds.play(sound);
	}

	public void showChat(String sender, String text, boolean privateMessage) {
		frame.chatPanel.addLine(sender, text, privateMessage);
		if (privateMessage) sounds.play(SOUND_PRIVATE_MESSAGE);
	}

	/** Tells the server, and so the player, that the join was refused. */
	public void rejectJoin(String name, int seat) {
		getModel().rejectPlayer(name, seat);
	}

	public void setBusy(boolean busy) {
		frame.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
	}
}
