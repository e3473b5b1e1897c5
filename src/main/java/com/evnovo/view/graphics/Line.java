/*
 * A straight segment between two points, drawn by Canvas.drawLine with the canvas's current
 * colour and stroke width.
 */
package com.evnovo.view.graphics;

public class Line {

	final Point start;
	final Point end;

	public Line(Point start, Point end) {
		this.start = start;
		this.end = end;
	}
}
