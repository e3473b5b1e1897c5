/*
 * What a director enters for a tournament: ids and names, the directors (comma-separated), the
 * pairing system (maxParticipants, an index into PairingSystems.SYSTEM_NAMES), the number of
 * rounds (rules), the least and most players (startTime, endTime), the minutes to start after
 * (round), the time control bytes of each game (roundCount) and the description (participants).
 */
package com.evnovo.online.core.tournament;

public class TournamentRecord {
	public String tournamentId;
	public String name;
	public String directors;
	public String participants;
	public int status;
	public int round;
	public byte[] roundCount;
	public int maxParticipants;
	public int rules;
	public int startTime;
	public int endTime;
}
