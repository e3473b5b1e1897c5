/*
 * Holds challenges together with a selected index, and finds an existing challenge that fits a new
 * one. removeByChallenger keeps the selection on the same item: it moves the index down for
 * earlier removals and resets it when the selected item itself goes.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.TimeControls;

import java.util.ArrayList;
import java.util.List;

public class ChallengeList {

	/**
	 * A value of -1 means nothing is selected.
	 */
	private int selectedIndex = -1;
	public List<Challenge> challenges = new ArrayList<Challenge>();
	
	public int getSelectedIndex() {
		return selectedIndex;
	}
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public void removeByChallenger(String name) {
		synchronized(challenges) {
			for (int i = 0; i < challenges.size(); i++) {
				Challenge c = challenges.get(i);
				if (c.challenger.equals(name)) {
					if (challenges.remove(c)) {
						// For example, with item 3 selected, removing item 1 moves the selection
						// to 2.
						if (i < selectedIndex) {
							selectedIndex--;
						} else if (i == selectedIndex) {
							selectedIndex = -1;
						}
						// Stepping back makes the element that shifted into slot i get checked
						// too.
						i--;
					}
				}
			}
		}
	}
	/**
	 * Returns the first matching challenge in list order, or null if none matches.
	 */
	public Challenge findMatch(Challenge other) {
		Challenge c0 = null;
		
		for (int i = 0, n = challenges.size(); i < n; i++) {
			Challenge c = challenges.get(i);
			if (isMatch(c, other)) {
				c0 = c;
				break;
			}
		}
		
		return c0;
	}
	private boolean isMatch(Challenge c0, Challenge c1) {

		// Both challenges must come from different challengers, be open to "everyone", and have
		// equal color values and equal rated flags.
		if (!c0.challenger.equals(c1.challenger) &&
			c0.who.equals("everyone") &&
			c1.who.equals("everyone") &&
			c0.color == c1.color &&
			c0.rated == c1.rated) {
				
			ClockTime c0_time = TimeControls.decodeBytes(c0.time);
			ClockTime c1_time = TimeControls.decodeBytes(c1.time);
			// Only the minutes and seconds of the decoded clocks are compared.
			if (c0_time.minutes == c1_time.minutes &&
				c0_time.seconds == c1_time.seconds) {
					
					// Each side's ch_rating must fit the other side's min and max, where 0 means
					// no bound. For example, if c1.min is 1500 and c0.ch_rating is 1400, there is
					// no match.
					boolean c0_start_ok = true;
					if (c1.min != 0) {
						if (c0.ch_rating < c1.min) {
							c0_start_ok = false;
						}
					}
					if (c1.max != 0) {
						if (c0.ch_rating > c1.max) {
							c0_start_ok = false;
						}
					}
					boolean c1_start_ok = true;
					if (c0.min != 0) {
						if (c1.ch_rating < c0.min) {
							c1_start_ok = false;
						}
					}
					if (c0.max != 0) {
						if (c1.ch_rating > c0.max) {
							c1_start_ok = false;
						}
					}
					if (c0_start_ok && c1_start_ok) {
						return true;
					}
			}
		}
		return false;
	}
	public void addChallenge(Challenge c) {
		synchronized(challenges) {
			challenges.add(c);
		}
	}
}
