/*
 * The error codes the players and games services answer with, and their messages.
 */
package com.evnovo.server.proto.packets;

import java.util.Map;

public class ErrorCodes {
	public static final int OK = 0, UNKNOWN_COMMAND = 1, UNKNOWN_PLAYER = 2, BAD_REQUEST = 3, NOT_FOUND = 4;

	public static final Map<Integer, String> messages = Map.of(
			UNKNOWN_COMMAND, "Unknown command",
			UNKNOWN_PLAYER, "Unknown player",
			BAD_REQUEST, "Bad request",
			NOT_FOUND, "Not found");
}
