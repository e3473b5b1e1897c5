/*
 * A player as the lobby knows it: the name and the card bytes the server keeps for it (a
 * HeaderSerializer-written PlayerCard for chess), null until a card has been stored.
 */
package com.evnovo.online.core;

public class Player {
	private final String name;
	byte[] cardData;

	public Player(String name) {
		this.name = name;
	}

	public String getName() { return name; }
	public byte[] getCardData() { return cardData; }

	@Override
	public String toString() { return name; }
}
