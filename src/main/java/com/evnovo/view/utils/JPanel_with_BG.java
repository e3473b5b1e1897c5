/*
 * A JPanel that paints an image behind its children, at its natural size from the top-left
 * corner, so insets set by a border line up with the picture. Without an image it is a plain
 * JPanel. When opaque, the background colour is filled first and shows where the image does not
 * reach.
 */
package com.evnovo.view.utils;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class JPanel_with_BG extends JPanel {

	private static final long serialVersionUID = 1L;

	private final BufferedImage background;

	public JPanel_with_BG() {
		this(null);
	}

	public JPanel_with_BG(BufferedImage background) {
		this.background = background;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (background != null) {
			g.drawImage(background, 0, 0, this);
		}
	}
}
