/*
 * A panel of a fixed size that shows one profile; games draw it their own way.
 */
package com.evnovo.gc.view;

import javax.swing.JPanel;

public abstract class ProfileView extends JPanel {
	private static final long serialVersionUID = 1L;

	protected int width;
	protected int height;

	public ProfileView(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public abstract void set_profile(Object profile);
}
