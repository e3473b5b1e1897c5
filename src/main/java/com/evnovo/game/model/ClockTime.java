/*
 * Holds a minutes and seconds pair and turns it into bytes and back through a DataBuffer, always
 * minutes first and then seconds, so toBytes and fromBytes must stay matched.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

public class ClockTime {

	public int minutes;
	public int seconds;
	
	public ClockTime() {
		super();
	}
	
	public ClockTime(int minutes, int seconds) {
		super();
		this.minutes = minutes;
		this.seconds = seconds;
	}
	
	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(8);
		d.writeInt(minutes);
		d.writeInt(seconds);
		d.finish();
		return d.data;
	}
	
	public void fromBytes(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		minutes = d.readInt();
		seconds = d.readInt();
	}
	
	/**
	 * Gives the same "minutes,seconds" text that TimeControls.parse accepts, such as "5,3".
	 */
	@Override
	public String toString() { return TimeControls.format(this); }
}
