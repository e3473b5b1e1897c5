/*
 * Writes a GameMessage into a buffer as its type and its bytes, then finishes the buffer.
 */
package com.evnovo.online.core.codec;

import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.messages.GameMessage;

public class GameMessageWriter {
	private final GameMessage message;

	public GameMessageWriter(GameMessage message) {
		this.message = message;
	}

	public void write(DataBuffer d) {
		d.writeInt(message.type);
		d.writeBytes(message.data);
		d.finish();
	}
}
