/*
 * A plain holder of three ratings and a name, with no behavior of its own.
 */
package com.evnovo.game.model;

public class RecordBase {
	public int bulletRating;
	public int blitzRating;
	public int standardRating;
	public String name;
}
