/*
 * A growable byte buffer that writes and reads ints, longs, booleans, strings and byte blocks in
 * big-endian order. Strings (UTF-8) and byte blocks carry an int length first, -1 for null, so a
 * null written comes back as null. Writers call finish to trim data to what was written; readers
 * wrap an array and read it from the start in the order it was written.
 */
package com.evnovo.io;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DataBuffer {

	public byte[] data;
	private int position;

	public DataBuffer(int size) {
		data = new byte[size];
	}

	public DataBuffer(byte[] bytes) {
		data = bytes;
	}

	private void ensure(int count) {
		if (position + count > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, position + count));
		}
	}

	public void writeInt(int value) {
		ensure(4);
		for (int shift = 24; shift >= 0; shift -= 8) {
			data[position++] = (byte) (value >>> shift);
		}
	}

	public void writeLong(long value) {
		writeInt((int) (value >>> 32));
		writeInt((int) value);
	}

	public void writeBoolean(boolean value) {
		ensure(1);
		data[position++] = (byte) (value ? 1 : 0);
	}

	public void writeBytes(byte[] bytes) {
		if (bytes == null) {
			writeInt(-1);
			return;
		}
		writeInt(bytes.length);
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, position, bytes.length);
		position += bytes.length;
	}

	public void writeString(String value) {
		writeBytes(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
	}

	/** Trims data to the bytes written so far. */
	public void finish() {
		data = Arrays.copyOf(data, position);
	}

	public int readInt() {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value = (value << 8) | (data[position++] & 0xff);
		}
		return value;
	}

	public long readLong() {
		return ((long) readInt() << 32) | (readInt() & 0xffffffffL);
	}

	public boolean readBoolean() {
		return data[position++] != 0;
	}

	public byte[] readBytes() {
		int length = readInt();
		if (length < 0) {
			return null;
		}
		byte[] bytes = Arrays.copyOfRange(data, position, position + length);
		position += length;
		return bytes;
	}

	public String readString() {
		byte[] bytes = readBytes();
		return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
	}
}
