/*
 * Writes the RecordBase fields to a DataBuffer and reads them back, name first and then first,
 * second and third. Both methods must keep this same order.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

public class SerializableRecord extends RecordBase {
	public void write(DataBuffer d) {
		d.writeString(name);
		d.writeInt(first);
		d.writeInt(second);
		d.writeInt(third);
		
		d.finish();
	}

	public void read(DataBuffer d) {
		name = d.readString();
		first = d.readInt();
		second = d.readInt();
		third = d.readInt();
	}
}
