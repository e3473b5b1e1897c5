/*
 * A tree node holding one room. Tree models build new nodes on every call, so two nodes of the same
 * room are equal; that keeps the tree's selection across updates.
 */
package com.evnovo.gc.model;

import com.evnovo.online.core.RoomInfo;

import javax.swing.tree.DefaultMutableTreeNode;

public class RoomInfoNode extends DefaultMutableTreeNode {
	private static final long serialVersionUID = 1L;

	public RoomInfo info;

	public RoomInfoNode(RoomInfo info) {
		super(info);
		this.info = info;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RoomInfoNode && info.id.equals(((RoomInfoNode) other).info.id);
	}

	@Override
	public int hashCode() {
		return info.id.hashCode();
	}
}
