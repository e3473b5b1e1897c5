/*
 * Writes the RecordBase fields to a DataBuffer and reads them back, name first and then first,
 * second and third. Both methods must keep this same order.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

public class SerializableRecord extends RecordBase {
	public void write(DataBuffer d) {
		d.writeString(name);
		d.writeInt(bulletRating);
		d.writeInt(blitzRating);
		d.writeInt(standardRating);
		
		d.finish();
	}

	public void read(DataBuffer d) {
		name = d.readString();
		bulletRating = d.readInt();
		blitzRating = d.readInt();
		standardRating = d.readInt();
	}
}
