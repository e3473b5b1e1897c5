/*
 * Takes a user's wish to enter a room at a seat (-1 to watch) and decides how it reaches the
 * server.
 */
package com.evnovo.gc.controller;

public interface RoomListener {
	void tryJoinRoom(String id, int seat);
}
