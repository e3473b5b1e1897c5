package com.evnovo.game.model;

/**
 * Two shared integer bounds, 0 and 6, with no logic.
 */
public class LimitConstants {
	public static final int MIN_VALUE = 0;
	public static final int MAX_VALUE = 6;
}
