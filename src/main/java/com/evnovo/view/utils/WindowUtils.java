/*
 * Window placement helpers. center puts a window in the middle of its owner when the owner is on
 * screen, otherwise in the middle of the screen, using the window's current size, so it belongs
 * after pack or setSize.
 */
package com.evnovo.view.utils;

import java.awt.Window;

public final class WindowUtils {

	private WindowUtils() {
	}

	public static void center(Window window) {
		window.setLocationRelativeTo(window.getOwner());
	}
}
