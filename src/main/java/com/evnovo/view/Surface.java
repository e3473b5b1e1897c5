/*
 * Something a board can be drawn on and touched through. The renderer set on it is called with a
 * Canvas whenever the surface is painted; repaint asks for that to happen soon and may be called
 * from any thread. Touch listeners receive the surface's pointer events.
 */
package com.evnovo.view;

import com.evnovo.view.graphics.Canvas;
import com.evnovo.view.graphics.Matrix;

public interface Surface {

	public interface Renderer {
		void onDraw(Canvas canvas);
	}

	/** Replaces any earlier renderer; null leaves the surface blank. */
	void setRenderer(Renderer renderer);

	void repaint();

	/** Returns a new identity matrix, free for the caller to change. */
	Matrix getMatrix();

	void addListener(TouchListener listener);
}
