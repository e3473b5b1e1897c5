/*
 * Loads images from the class path and makes cropped or scaled copies of them. Paths are
 * resource names such as "assets/icons/cp_1.png", found under src/main/resources. A missing or
 * unreadable resource is reported on standard error and never throws: loadIcon then returns an
 * empty ImageIcon (no image, width and height -1) and loadImage returns null, which cropImage and
 * scale turn into an IOException for callers that handle one.
 */
package com.evnovo.view.utils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

public final class ImageUtils {

	private ImageUtils() {
	}

	public static ImageIcon loadIcon(String path) {
		URL url = find(path);
		if (url == null) {
			return new ImageIcon();
		}
		return new ImageIcon(url);
	}

	public static BufferedImage loadImage(String path) {
		URL url = find(path);
		if (url == null) {
			return null;
		}
		try {
			BufferedImage image = ImageIO.read(url);
			if (image == null) {
				System.err.println("ImageUtils: no reader for image " + path);
			}
			return image;
		} catch (IOException e) {
			System.err.println("ImageUtils: cannot read image " + path + ": " + e);
			return null;
		}
	}

	/** Copies the top-left width x height region of the image into a new ARGB image. */
	public static BufferedImage cropImage(BufferedImage image, int width, int height) throws IOException {
		check(image, width, height);
		if (width > image.getWidth() || height > image.getHeight()) {
			throw new IOException("cannot crop " + width + "x" + height + " from a "
					+ image.getWidth() + "x" + image.getHeight() + " image");
		}
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		try {
			g.drawImage(image, 0, 0, width, height, 0, 0, width, height, null);
		} finally {
			g.dispose();
		}
		return out;
	}

	/**
	 * Returns a new ARGB image of exactly width x height holding the whole image stretched to
	 * fit. Large reductions are made in halving steps so thin lines do not break up.
	 */
	public static BufferedImage scale(BufferedImage image, int width, int height) throws IOException {
		check(image, width, height);
		BufferedImage current = image;
		int w = image.getWidth();
		int h = image.getHeight();
		do {
			if (w > width * 2) {
				w /= 2;
			} else {
				w = width;
			}
			if (h > height * 2) {
				h /= 2;
			} else {
				h = height;
			}
			current = draw(current, w, h);
		} while (w != width || h != height);
		return current;
	}

	private static BufferedImage draw(BufferedImage image, int width, int height) {
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.drawImage(image, 0, 0, width, height, null);
		} finally {
			g.dispose();
		}
		return out;
	}

	private static void check(BufferedImage image, int width, int height) throws IOException {
		if (image == null) {
			throw new IOException("no image");
		}
		if (width <= 0 || height <= 0) {
			throw new IOException("bad size " + width + "x" + height);
		}
	}

	private static URL find(String path) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader loader = ImageUtils.class.getClassLoader();
		URL url = (loader != null) ? loader.getResource(name) : ClassLoader.getSystemResource(name);
		if (url == null) {
			System.err.println("ImageUtils: missing resource " + path);
		}
		return url;
	}
}
