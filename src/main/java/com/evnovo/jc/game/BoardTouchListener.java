/*
 * Turns touch events into press, drag and release calls on a BoardController, and clears the
 * handler's dragging flag when a touch ends, is cancelled or a second finger lifts.
 */
package com.evnovo.jc.game;

import com.evnovo.view.TouchEvent;
import com.evnovo.view.TouchListener;

public class BoardTouchListener extends TouchListener {
	
	BoardController controller;
	
	public BoardTouchListener(BoardController controller) {
		this.controller = controller;
	}
	
	/**
	 * Routes touch actions to the board controller.
	 */
	@Override
	public boolean onTouchEvent(TouchEvent event) {
		
		float x = event.getX();
		float y = event.getY();
		int motionType = event.getAction();
		
		// Only the low byte is matched as the action code; higher bits are dropped.
		switch (motionType & 0xff) {
			
			// finger down
			case 0: {
				
				// Exceptions from the handler are printed and swallowed, so one failing event does
				// not stop later ones.
				try {
					controller.onPress(x, y);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}; break;
				
			// finger up
			case 1: {
				
				try {
					controller.onRelease(x, y);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Lifting the finger always ends a drag.
				controller.state.dragging = false;
				
			}; break;

			// finger moved
			case 2: {
				
				try {
					controller.onDrag(event.getX(), event.getY());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}; break;
			
			// cancelled
			case 3: {
				
				controller.state.dragging = false;
				
			}; break;
			
			// second finger up
			case 6: {
				
				controller.state.dragging = false;
				
			}; break;
			
		}
			
		// Every event is reported as handled, including unmatched action codes.
		return true;
		
	}
	
}
