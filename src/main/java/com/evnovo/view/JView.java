/*
 * A Swing Surface. It owns the panel that is put on screen: painting the panel wraps its
 * Graphics2D in a Canvas and hands it to the renderer, and mouse presses, releases and drags on
 * the panel are passed, in panel pixels, to every added TouchListener as actions 0, 1 and 2.
 * Events arrive on the Swing event thread. The panel asks for 550 x 550 pixels, the board size
 * GameView attaches.
 */
package com.evnovo.view;

import com.evnovo.view.graphics.Canvas;
import com.evnovo.view.graphics.Matrix;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPanel;

public class JView implements Surface {

	private static final int PRESS = 0;
	private static final int RELEASE = 1;
	private static final int DRAG = 2;

	public JPanel canvas;

	private volatile Renderer renderer;
	private final List<TouchListener> listeners = new CopyOnWriteArrayList<TouchListener>();

	public JView() {
		canvas = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Renderer current = renderer;
				if (current == null) {
					return;
				}
				// A copy, so the renderer's colour and stroke do not leak into other components.
				Graphics2D g2 = (Graphics2D) g.create();
				try {
					current.onDraw(new Canvas(g2));
				} finally {
					g2.dispose();
				}
			}
		};
		canvas.setPreferredSize(new Dimension(550, 550));

		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				dispatch(e, PRESS);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				dispatch(e, RELEASE);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				dispatch(e, DRAG);
			}
		};
		canvas.addMouseListener(mouse);
		canvas.addMouseMotionListener(mouse);
	}

	private void dispatch(MouseEvent e, int action) {
		TouchEvent event = new TouchEvent(e.getX(), e.getY(), action);
		for (TouchListener listener : listeners) {
			listener.onTouchEvent(event);
		}
	}

	@Override
	public void setRenderer(Renderer renderer) {
		this.renderer = renderer;
		canvas.repaint();
	}

	@Override
	public void repaint() {
		canvas.repaint();
	}

	@Override
	public Matrix getMatrix() {
		return new Matrix();
	}

	@Override
	public void addListener(TouchListener listener) {
		listeners.add(listener);
	}
}
