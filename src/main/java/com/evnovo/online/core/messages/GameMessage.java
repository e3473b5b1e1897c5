/*
 * A typed game message for the players' room: the subtype the receivers dispatch on and its bytes.
 */
package com.evnovo.online.core.messages;

public class GameMessage {
	public int type;
	public byte[] data;
}
