/*
 * What a director enters for a tournament: ids and names, the directors (comma-separated), the
 * pairing system (an index into PairingSystems.SYSTEM_NAMES), the number of rounds, the least and
 * most players, the minutes to start after, the time control bytes of each game and the
 * description.
 */
package com.evnovo.online.core.tournament;

public class TournamentRecord {
	public String tournamentId;
	public String name;
	public String directors;
	public String description;
	public int status;
	public int startAfter;
	public byte[] timeControl;
	public int pairingSystem;
	public int rounds;
	public int minPlayers;
	public int maxPlayers;
}
