/*
 * The header of a message to the server: the message type and the payload that goes with it.
 */
package com.evnovo.online.core.messages;

public class MessageHeader {
	private int type;
	private byte[] payload;

	public void setType(int type) { this.type = type; }
	public int getType() { return type; }
	public void setPayload(byte[] payload) { this.payload = payload; }
	public byte[] getPayload() { return payload; }
}
