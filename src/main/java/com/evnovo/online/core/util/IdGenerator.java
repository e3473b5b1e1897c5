/*
 * Makes ids for rooms, challenges and tournaments. An id is a positive long in hex, so a room id
 * can be read back with Long.parseLong(id, 16); the seed text is mixed in with a random number.
 */
package com.evnovo.online.core.util;

import java.security.SecureRandom;

public class IdGenerator {
	private static final SecureRandom RANDOM = new SecureRandom();

	public static String newRoomId(String seed) {
		long mixed = RANDOM.nextLong() ^ ((long) String.valueOf(seed).hashCode() << 16);
		return Long.toHexString(mixed >>> 1);
	}
}
