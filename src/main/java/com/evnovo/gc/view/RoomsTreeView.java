/*
 * The room list as a tree, built from the controller's tree model and cell renderer. A double
 * click on a room asks the controller to enter it: at the first free seat of a table, else to
 * watch. update rebuilds the model from the lobby's room list.
 */
package com.evnovo.gc.view;

import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.RoomInfoNode;
import com.evnovo.online.core.RoomInfo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class RoomsTreeView extends JScrollPane {
	private static final long serialVersionUID = 1L;

	private final BaseController controller;
	private final JTree tree = new JTree();
	public GameTreeCellRenderer tree_cell_renderer;

	public RoomsTreeView(BaseController controller) {
		this.controller = controller;
		tree_cell_renderer = controller.createCellRenderer();
		tree.setCellRenderer(tree_cell_renderer);
		setViewportView(tree);
		tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = tree.getPathForLocation(e.getX(), e.getY());
				if (e.getClickCount() == 2 && path != null && path.getLastPathComponent() instanceof RoomInfoNode) {
					RoomInfo room = ((RoomInfoNode) path.getLastPathComponent()).info;
					controller.joinRoom(room.id, freeSeat(room));
				}
			}
		});
		update();
	}

	private static int freeSeat(RoomInfo room) {
		if (room.players != null) {
			for (int i = 0; i < room.players.length; i++) {
				if (room.players[i] == null) return i;
			}
		}
		return -1;
	}

	public JTree getTree() { return tree; }

	public void update() {
		tree.setModel(controller.createTreeModel(controller.getModel().getClient().getRoomList()));
	}
}
