/*
 * A plain holder of three int fields and a name, with no behavior of its own.
 */
package com.evnovo.game.model;

public class RecordBase {
	public int first;
	public int second;
	public int third;
	public String name;
}
