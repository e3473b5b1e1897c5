/*
 * The tree model a game gives the main window for its room list.
 */
package com.evnovo.gc.model;

import javax.swing.tree.TreeModel;

public interface GameTreeModel extends TreeModel {
}
