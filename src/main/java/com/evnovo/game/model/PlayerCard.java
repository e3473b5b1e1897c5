/*
 * A player's card: name, country and one rating per time category (bullet, blitz, standard),
 * which HeaderSerializer carries to and from bytes. The win, loss and draw counts per category are
 * kept for GamePlay and are not serialized.
 */
package com.evnovo.game.model;

public class PlayerCard {
	public String playerId;
	public String name;
	public String country;
	public String title;
	public String details;

	public int bulletRating;
	public int blitzRating;
	public int standardRating;

	public int bulletWins, bulletLosses, bulletDraws;
	public int blitzWins, blitzLosses, blitzDraws;
	public int standardWins, standardLosses, standardDraws;

	/** Rating for a TimeControls category: BULLET, BLITZ or STANDARD. */
	public long getRating(int category) {
		if (category == TimeControls.BULLET) return bulletRating;
		if (category == TimeControls.BLITZ) return blitzRating;
		return standardRating;
	}

	public void setRating(int category, int rating) {
		if (category == TimeControls.BULLET) bulletRating = rating;
		else if (category == TimeControls.BLITZ) blitzRating = rating;
		else standardRating = rating;
	}
}
