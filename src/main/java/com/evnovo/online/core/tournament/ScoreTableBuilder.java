/*
 * Lays a tournament's score table out for display: row 0 holds the headings (Player, one column
 * per round, Points) and each further row an entrant's name, its score per round (blank for a
 * round not played) and its total.
 */
package com.evnovo.online.core.tournament;

import com.evnovo.online.core.codec.TournamentResult;

public class ScoreTableBuilder {
	public Object[][] data;

	public ScoreTableBuilder(TournamentResult result) {
		data = new Object[result.players.length + 1][result.rounds + 2];
		data[0][0] = "Player";
		for (int r = 0; r < result.rounds; r++) data[0][r + 1] = "Round " + (r + 1);
		data[0][result.rounds + 1] = "Points";
		for (int i = 0; i < result.players.length; i++) {
			double total = 0;
			data[i + 1][0] = result.players[i];
			for (int r = 0; r < result.rounds; r++) {
				double score = result.scores[i][r];
				data[i + 1][r + 1] = score < 0 ? "" : score;
				if (score > 0) total += score;
			}
			data[i + 1][result.rounds + 1] = total;
		}
	}

	/** A small finished table of four entrants and three rounds. */
	public static TournamentResult sample() {
		TournamentResult result = new TournamentResult();
		result.name = "Sample Tournament";
		result.players = new String[] { "ann", "bob", "cid", "dan" };
		result.rounds = 3;
		result.scores = new double[][] { { 1, 0.5, 1 }, { 0, 0.5, 1 }, { 1, 0, 0 }, { 0, 1, 0 } };
		return result;
	}
}
