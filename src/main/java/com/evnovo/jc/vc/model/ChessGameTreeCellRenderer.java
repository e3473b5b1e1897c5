/*
 * Renders cells of the rooms tree: the List root is labelled TABLES, room nodes get a fixed chess
 * icon, and every cell is drawn with black text.
 */
package com.evnovo.jc.vc.model;

import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.view.utils.ImageUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;

public class ChessGameTreeCellRenderer extends GameTreeCellRenderer {

	private static final long serialVersionUID = 4173730206023376117L;
	
	public ChessGameTreeCellRenderer() {
		super();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, final Object value,
	      			boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		// The base renderer runs first, so the text, icon and colour set below override its
		// defaults.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		//Set up icon and text
		if (value instanceof List<?>) {//collection
			setText("TABLES");
		} 
		
		if (value instanceof RoomInfoNodeChess) {//room
			// The icon is loaded on every render call for a room node.
			setIcon(ImageUtils.loadIcon("assets/icons/cc_20.png"));
		}
		
		//Set up colors
		setForeground(Color.black);
		
		return this;
	}
}
