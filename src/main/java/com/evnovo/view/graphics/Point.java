/*
 * A point in board pixel coordinates. The constructor takes a depth as a third coordinate, but
 * drawing is flat, so only x and y are kept.
 */
package com.evnovo.view.graphics;

public class Point {

	public float x;
	public float y;

	public Point(float x, float y, float z) {
		this.x = x;
		this.y = y;
	}
}
