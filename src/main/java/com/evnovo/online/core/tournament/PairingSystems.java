/*
 * Names for a tournament's numbers: its type (0 while players may still enter), its pairing
 * system and its status.
 */
package com.evnovo.online.core.tournament;

public class PairingSystems {
	public static final int TYPE_OPEN = 0, TYPE_CLOSED = 1;
	public static final String[] TYPE_NAMES = { "open", "closed" };

	public static final String[] SYSTEM_NAMES = { "Swiss", "Round Robin", "Knockout" };

	public static final int STATUS_PLAYING = 1, STATUS_FINISHED = 2;
	public static final String[] STATUS_NAMES = { "registration", "playing", "finished" };
}
