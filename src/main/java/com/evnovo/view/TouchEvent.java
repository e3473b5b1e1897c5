/*
 * One pointer event on a Surface: its position in the surface's pixels and an action code, 0 for
 * a press, 1 for a release and 2 for a move while the button is held.
 */
package com.evnovo.view;

public class TouchEvent {

	private final float x;
	private final float y;
	private final int action;

	public TouchEvent(float x, float y, int action) {
		this.x = x;
		this.y = y;
		this.action = action;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getAction() {
		return action;
	}
}
