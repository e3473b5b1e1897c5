/*
 * The lobby's players as a tree: the list is the root and each player a leaf. Choosing a player
 * shows its profile; a right click opens the game's actions for that player.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.model.ParticipantAdapterNode;
import com.evnovo.online.core.Player;
import com.evnovo.online.core.PlayerEntry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows the lobby's players as a one-level tree and reacts to what the user picks. update copies
 * the connection's player entries into a list and installs a new tree model over it: the list
 * itself is the root, and each player is wrapped in a leaf node on demand. Selecting a leaf asks
 * the profile panel to load that player's profile by name. Pressing the right button or the popup
 * trigger on a leaf shows a menu of the controller's actions for that player.
 */
public class PlayersView extends JScrollPane {
	private static final long serialVersionUID = 1L;

	private final BaseController controller;
	private final JTree tree = new JTree();

	public PlayersView(BaseController controller, ProfilePanel profile) {
		this.controller = controller;
		setViewportView(tree);
		tree.addTreeSelectionListener(e -> {
			Object node = e.getPath().getLastPathComponent();
			if (node instanceof ParticipantAdapterNode) {
				profile.loadProfile(((ParticipantAdapterNode) node).participant.getName());
			}
		});
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				// Checking BUTTON3 as well as isPopupTrigger also covers platforms whose popup
				// trigger comes on release rather than on press.
				if (e.isPopupTrigger() || e.getButton() == MouseEvent.BUTTON3) {
					if (path != null && path.getLastPathComponent() instanceof ParticipantAdapterNode) {
						String name = ((ParticipantAdapterNode) path.getLastPathComponent()).participant.getName();
						JPopupMenu menu = new JPopupMenu(name);
						menu.add(controller.createPlayerActions(name, menu));
						menu.show(tree, e.getX(), e.getY());
					}
				}
			}
		});
		// Filling the tree during construction shows the players before any room-list notice
		// arrives.
		update();
	}

	public JTree getTree() { return tree; }

	public void update() {
		List<Player> players = new ArrayList<>();
		for (PlayerEntry entry : controller.getModel().getConnection().getPlayerEntries()) {
			players.add(entry.getPlayer());
		}
		tree.setModel(new TreeModel() {
			public Object getRoot() { return players; }
			// Each call wraps the player in a new node. Nodes compare by name, so a fresh node
			// still matches one that was selected earlier.
			public Object getChild(Object parent, int index) { return new ParticipantAdapterNode(players.get(index)); }
			public int getChildCount(Object parent) { return parent == players ? players.size() : 0; }
			public boolean isLeaf(Object node) { return node != players; }
			public int getIndexOfChild(Object parent, Object child) {
				return child instanceof ParticipantAdapterNode ? players.indexOf(((ParticipantAdapterNode) child).participant) : -1;
			}
			public void valueForPathChanged(TreePath path, Object newValue) {}
			public void addTreeModelListener(TreeModelListener l) {}
			public void removeTreeModelListener(TreeModelListener l) {}
		});
	}
}
