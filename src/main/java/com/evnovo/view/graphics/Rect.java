/*
 * An axis-aligned rectangle in float pixel coordinates, given by its edges: left and top are
 * included, right and bottom lie one step past the last pixel, so the width is right - left.
 */
package com.evnovo.view.graphics;

public class Rect {

	public float left;
	public float top;
	public float right;
	public float bottom;

	public Rect(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
