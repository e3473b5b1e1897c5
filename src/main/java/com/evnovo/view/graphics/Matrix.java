/*
 * A 2D affine transform for placing shapes before they are drawn. Each call to translate or
 * rotate is applied to the points before the transforms already set, so translate(tx, ty)
 * followed by rotate(a) maps a point by rotating it about the origin first and then moving it
 * by (tx, ty).
 */
package com.evnovo.view.graphics;

import java.awt.geom.AffineTransform;

public class Matrix {

	private final AffineTransform transform = new AffineTransform();

	public void translate(float dx, float dy) {
		transform.translate(dx, dy);
	}

	/** Positive angles turn clockwise on screen, where y grows downwards. */
	public void rotate(float radians) {
		transform.rotate(radians);
	}

	/**
	 * Maps pointCount x, y pairs read from src at srcIndex into dst at dstIndex. src and dst may
	 * be the same array.
	 */
	public void mapPoints(float[] dst, int dstIndex, float[] src, int srcIndex, int pointCount) {
		transform.transform(src, srcIndex, dst, dstIndex, pointCount);
	}
}
