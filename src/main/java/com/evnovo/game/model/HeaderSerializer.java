/*
 * Copies a PlayerCard's name, country and bullet, blitz and standard ratings to and from a DataBuffer. read must
 * take the fields in the same order that write puts them, and only write calls finish.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

public class HeaderSerializer {

	public PlayerCard header;
	
	public HeaderSerializer(PlayerCard header) {
		this.header = header;
	}

	public void write(DataBuffer d) {
		d.writeString(header.name);
		d.writeString(header.country);
		
		d.writeInt(header.bulletRating);
		d.writeInt(header.blitzRating);
		d.writeInt(header.standardRating);
		
		d.finish();
	}

	public void read(DataBuffer d) {
		header.name = d.readString();
		header.country = d.readString();
		
		header.bulletRating = d.readInt();
		header.blitzRating = d.readInt();
		header.standardRating = d.readInt();
	}
}
