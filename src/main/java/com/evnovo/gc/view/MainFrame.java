/*
 * The main window: the controller's toolbar on top; tabs on the left, the first holding the room
 * tree; the player tree and the profile of the chosen player on the right; the chat and a status
 * line below. init builds it from a BaseController and keeps both trees in step with the lobby.
 * Closing the window lets the controller clean up.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.model.GameModel;
import com.evnovo.online.core.GameConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;

public class MainFrame extends JFrame implements GameConnection.RoomListener {
	private static final long serialVersionUID = 1L;

	private final GameModel game;
	public JTabbedPane tabbedPane;
	public RoomsTreeView gamesView;
	public PlayersView playersView;
	public ChatPanel chatPanel;
	private final JLabel status = new JLabel(" ");

	public MainFrame(GameModel game) {
		this.game = game;
	}

	public GameModel get_game_controller() { return game; }

	public void init(BaseController controller) {
		ProfilePanel profile = controller.createProfilePanel();
		profile.createView(300, 250);
		tabbedPane = new JTabbedPane();
		// Room for a game's table view, the widest tab a game adds.
		tabbedPane.setPreferredSize(new Dimension(820, 800));
		gamesView = new RoomsTreeView(controller);
		tabbedPane.add("Rooms", gamesView);
		playersView = new PlayersView(controller, profile);
		playersView.setPreferredSize(new Dimension(300, 300));
		chatPanel = new ChatPanel(game);

		JPanel right = new JPanel(new BorderLayout());
		right.add(playersView, BorderLayout.CENTER);
		right.add(profile.getPanel(), BorderLayout.SOUTH);
		JPanel bottom = new JPanel(new BorderLayout());
		bottom.add(chatPanel, BorderLayout.CENTER);
		bottom.add(status, BorderLayout.SOUTH);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(controller.createToolBar(), BorderLayout.NORTH);
		getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tabbedPane, right), BorderLayout.CENTER);
		getContentPane().add(bottom, BorderLayout.SOUTH);

		game.getConnection().addRoomListener(this);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				controller.cleanup();
			}
		});
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	@Override
	public void update_rooms_list() {
		gamesView.update();
		playersView.update();
	}
}
