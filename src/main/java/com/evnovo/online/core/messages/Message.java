/*
 * A message to the server with a header; subclasses say which request type they are.
 */
package com.evnovo.online.core.messages;

public abstract class Message {
	private MessageHeader header;

	public abstract int getType();

	public void setHeader(MessageHeader header) { this.header = header; }
	public MessageHeader getHeader() { return header; }
}
