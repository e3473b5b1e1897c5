/*
 * A tree model over a list of rooms: the list is the root and subclasses say how the rooms hang
 * below it. The main window replaces rooms when the list changes.
 */
package com.evnovo.gc.model;

import com.evnovo.online.core.RoomInfo;

import java.util.List;

public abstract class ListTreeModel implements GameTreeModel {
	public List<RoomInfo> rooms;

	public ListTreeModel(List<RoomInfo> rooms) {
		this.rooms = rooms;
	}
}
