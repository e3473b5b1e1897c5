/*
 * Copies a PlayerCard's name, country and bullet, blitz and standard ratings to and from a DataBuffer. read must
 * take the fields in the same order that write puts them, and only write calls finish.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

public class HeaderSerializer {

	public PlayerCard card;
	
	public HeaderSerializer(PlayerCard card) {
		this.card = card;
	}

	public void write(DataBuffer d) {
		d.writeString(card.name);
		d.writeString(card.country);
		
		d.writeInt(card.bulletRating);
		d.writeInt(card.blitzRating);
		d.writeInt(card.standardRating);
		
		d.finish();
	}

	public void read(DataBuffer d) {
		card.name = d.readString();
		card.country = d.readString();
		
		card.bulletRating = d.readInt();
		card.blitzRating = d.readInt();
		card.standardRating = d.readInt();
	}
}
