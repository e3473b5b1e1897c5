/*
 * Draws onto a Swing Graphics2D with a current colour and stroke width, the way the board code
 * paints: drawRect fills the rectangle, drawLine strokes a segment with round ends, fillPolygon
 * fills a shape given as x, y pairs and drawImage copies a PixelBuffer at a position. The
 * Graphics2D is used as given, so its transform and clip (the panel's area) apply to everything.
 */
package com.evnovo.view.graphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public class Canvas {

	private final Graphics2D graphics;
	private float strokeWidth;

	/** Starts drawing in opaque black with a 1-pixel stroke. */
	public Canvas(Graphics2D graphics) {
		this.graphics = graphics;
		graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
		setColor(0xff000000);
		setStrokeWidth(1f);
	}

	/** The colour is packed ARGB, so 0xff000000 is opaque black and 0x80ff0000 half-clear red. */
	public void setColor(int argb) {
		graphics.setColor(new Color(argb, true));
	}

	/** Fills the rectangle with the current colour. */
	public void drawRect(Rect rect) {
		graphics.fill(new Rectangle2D.Float(rect.left, rect.top,
				rect.right - rect.left, rect.bottom - rect.top));
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(float width) {
		strokeWidth = width;
		graphics.setStroke(new BasicStroke(width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	}

	public void drawLine(Line line) {
		graphics.draw(new Line2D.Float(line.start.x, line.start.y, line.end.x, line.end.y));
	}

	/**
	 * Fills the closed polygon through the points x0, y0, x1, y1, ... in the current colour; a
	 * trailing odd value is ignored and fewer than three points draw nothing.
	 */
	public void fillPolygon(float[] points) {
		int count = points.length / 2;
		if (count < 3) {
			return;
		}
		Path2D.Float path = new Path2D.Float(Path2D.WIND_NON_ZERO, count);
		path.moveTo(points[0], points[1]);
		for (int i = 1; i < count; i++) {
			path.lineTo(points[i * 2], points[i * 2 + 1]);
		}
		path.closePath();
		graphics.fill(path);
	}

	/**
	 * Draws the buffer with its top-left corner at x, y (rounded to whole pixels), blending by
	 * each pixel's alpha. A null buffer draws nothing. The pixels are wrapped, not copied.
	 */
	public void drawImage(PixelBuffer image, float x, float y) {
		if (image == null || image.pixels == null || image.width <= 0 || image.height <= 0) {
			return;
		}
		graphics.drawImage(wrap(image), Math.round(x), Math.round(y), null);
	}

	private static BufferedImage wrap(PixelBuffer image) {
		ColorModel argb = ColorModel.getRGBdefault();
		DataBufferInt data = new DataBufferInt(image.pixels, image.width * image.height);
		WritableRaster raster = Raster.createPackedRaster(data, image.width, image.height,
				image.width, new int[] { 0x00ff0000, 0x0000ff00, 0x000000ff, 0xff000000 }, null);
		return new BufferedImage(argb, raster, false, null);
	}
}
