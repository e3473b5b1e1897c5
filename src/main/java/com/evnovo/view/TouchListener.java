/*
 * Receives the pointer events of a Surface it was added to. The return value tells whether the
 * event was handled.
 */
package com.evnovo.view;

public abstract class TouchListener {

	public abstract boolean onTouchEvent(TouchEvent event);
}
