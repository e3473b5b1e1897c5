/*
 * The renderer of the main window's room tree; games extend it to label and decorate rooms.
 */
package com.evnovo.gc.model;

import javax.swing.tree.DefaultTreeCellRenderer;

public class GameTreeCellRenderer extends DefaultTreeCellRenderer {
	private static final long serialVersionUID = 1L;
}
