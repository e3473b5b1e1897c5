/*
 * Holds string constants, one per challenge field or action name, for any class that implements or
 * references this interface.
 */
package com.evnovo.jc.bitboard;

public interface ChallengeKeys {
	public static final String CHALLENGE = "Challenge";
	public static final String CHALLENGER = "Challenger";
	public static final String NAME = "Name";
	public static final String RATING = "Rating";
	public static final String TIME = "Time";
	public static final String TYPE = "Type";
	public static final String OK = "Ok";
	public static final String CANCEL = "Cancel";
	public static final String SEND = "Send";
	public static final String BG = "bg";
}
