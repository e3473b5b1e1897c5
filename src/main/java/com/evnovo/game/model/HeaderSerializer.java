/*
 * Copies a PlayerCard's name, country, rating, wins and losses to and from a DataBuffer. read must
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
		
		d.writeInt(header.rating);
		d.writeInt(header.wins);
		d.writeInt(header.losses);
		
		d.finish();
	}

	public void read(DataBuffer d) {
		header.name = d.readString();
		header.country = d.readString();
		
		header.rating = d.readInt();
		header.wins = d.readInt();
		header.losses = d.readInt();
	}
}
