/*
 * Receives a player's card bytes, keyed by the player's id, to hand on to the game server.
 */
package com.evnovo.core.game;

public interface GameListener {
	void onData(String uid, byte[] data);
}
