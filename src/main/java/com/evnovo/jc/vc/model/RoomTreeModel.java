/*
 * Presents the rooms list as a two-level TreeModel: the list itself is the root, and each entry is
 * shown as a leaf wrapped in RoomInfoNodeChess. Listener registration is ignored, so no
 * TreeModelEvents are ever sent to views.
 */
package com.evnovo.jc.vc.model;

import com.evnovo.online.core.RoomInfo;
import com.evnovo.gc.model.ListTreeModel;

import java.util.List;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

@SuppressWarnings("rawtypes")
public class RoomTreeModel extends ListTreeModel {

    public RoomTreeModel(List<RoomInfo> roomsList) {
        super(roomsList);
    }

    //Return the root
    @Override
    public Object getRoot() {
		return rooms;
	}

	//Returns the child of parent at the given index.
	//Parent must be a node previously obtained
	//from this data source.
	@Override
	public Object getChild(Object parent, int index) {
		if (parent instanceof List) {
			// A new wrapper is built on every call, so two calls for the same index return
			// different objects.
			return new RoomInfoNodeChess(rooms.get(index));
		}

		if (parent instanceof RoomInfo) {
			return null;
		}

		return null;
	}

	//Returns the number of children of parent.
	//Returns 0 if node is a "leaf" node
	@Override
	public int getChildCount(Object parent) {
		// Only the list root has children, one per room; every other node reports 0.
		if (parent instanceof List) {
			return rooms.size();
		}

		if (parent instanceof RoomInfo) {
			return 0;
		}
		
		return 0;
	}

	//Return true if node is a leaf.
	//A leaf node represents a piece of data.
	@Override
	public boolean isLeaf(Object node) {

		// Everything except the list root counts as a leaf.
		if (node instanceof List) {
			return false;
		}

		if (node instanceof RoomInfo) {
			return true;
		}

		return true;
	}

	//Not implemented
	@Override
	public void valueForPathChanged(TreePath tp, Object newObj) {
	}

	//Returns child's index from parent
	@Override
	public int getIndexOfChild(Object parent, Object child) {
		// Scans the rooms for the first one whose node, as getChild builds it, equals child. It
		// returns -1 when none matches or when parent is not the list.
		if (parent instanceof List) {
			for (int i = 0; i < rooms.size(); i++) {
				if (new RoomInfoNodeChess(rooms.get(i)).equals(child)) {
					return i;
				}
			}

			return -1;
		}

		return -1;
	}

	//No listeners
	@Override
	public void addTreeModelListener(TreeModelListener tl)    {}
	@Override
	public void removeTreeModelListener(TreeModelListener tl) {}

	
}
