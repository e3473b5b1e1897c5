/*
 * An image held as packed ARGB ints (0xAARRGGBB, alpha not premultiplied), row by row with width
 * as the stride, so pixel (x, y) is pixels[x + y * width]. Callers may replace or write into
 * pixels at any time; Canvas.drawImage reads the array as it is when drawing.
 */
package com.evnovo.view.graphics;

public class PixelBuffer {

	public int[] pixels;
	public int width;
	public int height;

	/** Starts with width * height fully transparent pixels. */
	public PixelBuffer(int width, int height) {
		this.width = width;
		this.height = height;
		this.pixels = new int[width * height];
	}

	/**
	 * Takes the array itself, not a copy, so later writes to it show on the next draw. It must
	 * hold at least width * height pixels.
	 */
	public void setPixels(int[] pixels) {
		if (pixels == null || pixels.length < width * height) {
			throw new IllegalArgumentException("need " + (width * height) + " pixels for "
					+ width + "x" + height);
		}
		this.pixels = pixels;
	}
}
