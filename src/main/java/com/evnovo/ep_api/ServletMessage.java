/*
 * A message to or from a players or games service, posted over HTTP: the message type (3 for a
 * client's request, 4 for a service's answer), the command, an error code (0 when all went well;
 * see ErrorCodes) and the data bytes.
 */
package com.evnovo.ep_api;

import com.evnovo.io.DataBuffer;

public class ServletMessage {
	public static final int REQUEST = 3, ANSWER = 4;

	private final int type;
	private final int command;
	private int errorCode;
	private final byte[] data;

	public ServletMessage(int type, int command, byte[] data) {
		this.type = type;
		this.command = command;
		this.data = data;
	}

	public int getType() { return type; }
	public int getCommand() { return command; }
	public int getErrorCode() { return errorCode; }
	public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
	public byte[] getData() { return data; }

	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(16 + (data == null ? 0 : data.length));
		d.writeInt(type);
		d.writeInt(command);
		d.writeInt(errorCode);
		d.writeBytes(data);
		d.finish();
		return d.data;
	}

	public static ServletMessage fromBytes(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);
		int type = d.readInt();
		int command = d.readInt();
		int errorCode = d.readInt();
		ServletMessage m = new ServletMessage(type, command, d.readBytes());
		m.errorCode = errorCode;
		return m;
	}
}
