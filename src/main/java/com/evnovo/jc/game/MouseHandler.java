/*
 * Base class for board input handlers. It holds the pressed square, a drag flag, the last pointer
 * position, a selected piece and two pending squares (-1 when unset), which subclasses fill from press,
 * release and drag events.
 */
package com.evnovo.jc.game;

import com.evnovo.game.model.GameRecord;

public abstract class MouseHandler
{
	public int    square = 0;
	public boolean dragging = false;
	public float  pressX  = 0;
	public float  pressY  = 0;
	
	public int selectedPiece;
	public int pendingFrom = -1;
	public int pendingTo   = -1;
	
	abstract public GameRecord.Move getCurrentMove();
	abstract public PreMove getMoveIndicator();
	
	abstract public void onPress  (float x, float y);
	abstract public void onRelease(float x, float y);
	abstract public void onDrag   (float x, float y);
	
	abstract public void onSquareClick(int from, int to);
	
	abstract public void onStart();
	abstract public void onLast();
	abstract public void onForward();
	abstract public void onPrevious();
	
	int squareIndex(int col, int row) // normalized coords
	{
		// For example col 3, row 2 gives 19.
		return row*8 + col;
	}
	
}
