/*
 * The integer bounds of one tile inside a sprite sheet, given by its edges: left and top are the
 * tile's first pixel, right and bottom lie one past its last, so Icon(0, 68, 68, 136) is the
 * 68 x 68 tile under the top-left one.
 */
package com.evnovo.view.graphics;

public class Icon {

	public int left;
	public int top;
	int right;
	int bottom;

	public Icon(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getWidth() {
		return right - left;
	}

	public int getHeight() {
		return bottom - top;
	}
}
