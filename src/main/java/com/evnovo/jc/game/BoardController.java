/*
 * Draws a chessboard onto an attached Surface and passes input to a swappable MouseHandler. attach
 * must run first: it stores the size and surface, registers this object as renderer and calls
 * update. update copies the current position from the ChessGame session into board, replays a
 * pending premove and may install an EngineMouseHandler. onDraw then paints squares, move arrows,
 * pieces, the dragged sprite and the cursor from board and from the handler's fields. All drawing
 * uses tiles of size / 8 pixels, with square s at column s % 8 and row s / 8, mirrored to 63 - s
 * when flipped.
 */
package com.evnovo.jc.game;

import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.BitBoard;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.bitboard.PositionHistory;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.jc.controller.GameFacade;
import com.evnovo.view.Surface;
import com.evnovo.view.graphics.Canvas;
import com.evnovo.view.graphics.Line;
import com.evnovo.view.graphics.Matrix;
import com.evnovo.view.graphics.PixelBuffer;
import com.evnovo.view.graphics.Point;
import com.evnovo.view.graphics.Rect;

public class BoardController implements Surface.Renderer {
	
	public GameFacade host;
	public Surface surface;
	
	public float originX;
	public float size;
	
	public SpriteSheet pieces;
	public PixelBuffer cursorImage;
	
	/**
	 * The current input handler. update, the drawing code and the touch listener all read its
	 * dragging, selectedPiece, square and press fields, so replacing it changes what is drawn.
	 */
	public MouseHandler state;
	
	BitBoard board;
	Line path;
	public ChessGame session;
	int highlightColor = 0xf10000f1;
	int hintColor = 0xfff10000;
	int outlineColor = 0xff000000;
	int lightSquareColor = 0xffffc800;
	int darkSquareColor = 0xff9c552b;

	public static final float approxPi = 3.14159f;
	
	public boolean showCheckers = false;
	public boolean flipped = false;
	
	public BoardController(GameFacade controller) {
		this.host = controller;
		this.session = controller.getGameController();
		state = new BoardMouseHandler(this);
	}
	
	/**
	 * Every newly installed handler gets onLast before any input reaches it.
	 */
	public void setState(MouseHandler newState) {
		state = newState;
		state.onLast();
	}
	
	/**
	 * Attach the controller to the surface it draws on and update the view.
	 */
	public void attach(Surface surface, float xOrigin, float dimension) {
		originX = xOrigin;
		size = dimension;
		
		this.surface = surface;
		surface.setRenderer(this);
		update();
	}
	
	/**
	 * Invalidate the view (force a redraw)
	 */
	public void invalidate() {
		if(surface != null) {
			surface.repaint();
		}
	}
	
	public void refresh() {
		invalidate();
	}
	
	/**
	 * Updates the board view. IE: move arrows, board view, etc,
	 * to reflect the status of the current game.
	 */
	public synchronized void update() {

		// Once update has installed the engine handler (below), later calls stop here, so board is
		// no longer rebuilt from the session.
		if(state instanceof EngineMouseHandler) { return; }
		
		GameRecord r = session.game.state;
		if(r == null) return;
		// A finished game posts its result name on every update unless paused; the result code
		// indexes RESULT_NAMES.
		if((r.result != 0) && (!session.game.paused)) {
			host.showWarning(GameRecord.RESULT_NAMES[r.result]);
		}
		
		// Only while not paused is a pending mode applied, and it is then cleared to -1 so each
		// requested mode is handled once.
		if((!session.game.paused))
		if(session.game.lastAction != -1) {
			playMoveSound(session.game.lastAction);
			session.game.lastAction = -1;
		}
		
		board = session.game.getSnapshot();
		
		// During a drag, selectedPiece ABSENT means nothing is dragged; the sprite and cursor code
		// skip it. When selectedPiece plus turn is even, the piece is removed from its origin square
		// so only the sprite under the finger shows. For example, piece 4 on turn 0 hides the piece,
		// while piece 5 on turn 0 ends the drag by setting ABSENT.
		if(state.dragging && state.selectedPiece != BitBoard.ABSENT) {
			if((state.selectedPiece + session.game.sideToMove()) % 2 == 0) {
				board.removeBit(state.square);
			}
			else
			if(state.selectedPiece != BitBoard.ABSENT) {
				state.selectedPiece = BitBoard.ABSENT;
			}
		}

		// A queued premove is replayed once it is this player's turn. applied is set before
		// onSquareClick, so later updates do not replay it.
		PreMove p = state.getMoveIndicator();
		if(p != null)
		if((session.game.isMyTurn()))
		if(!p.applied) {
			p.applied = true;
		
			state.selectedPiece = p.piece;
			state.onSquareClick(p.fromSquare, p.toSquare);
		}
			
		// Entering analysis mode swaps the board handler for an EngineMouseHandler. The position
		// history is built from the record only if none exists yet.
		if((session.game.isGameOver())) 
		if(state instanceof BoardMouseHandler) {
			if(session.game.positions.game == null) {
				session.game.positions = new PositionHistory(session.game.state);
			}
			state = new EngineMouseHandler(this, session.game.positions);
			state.onLast();
		}
		
		surface.repaint();

	}
	
	/**
	 * Maps a mode to a host.playSound argument: 3 gives 4, 2 gives 2, 4 to 7 give 3, and
	 * anything else gives 1. If settings exist and gpSndOn is false, nothing is played; with
	 * null settings the mapping still runs.
	 */
	public void playMoveSound(int mode) {
		Settings settings = host.getSettings();
		if(settings != null)
		if(!settings.gpSndOn) return;
		
		switch(mode) {
			case 3: {
				host.playSound(4);
			}; break;

			case 2: {
				host.playSound(2);
			}; break;

			case 4:
			case 5:
			case 6:
			case 7: {
				host.playSound(3);
			}; break;

			default: {
				host.playSound(1);
			}; break;
		}
	}
	
	/**
	 * Called by the attached surface to draw all board assets onto it.
	 */
	@Override
	public void onDraw(Canvas canvas) {
	
		drawBoard(canvas);
		
	}
	
	/**
	 * Draw the board outline.
	 */
	private void drawBorder(Canvas cursorBuffer) {
	
		float dimension = size;
		cursorBuffer.setColor(outlineColor);

		Rect border = new Rect(0, 0, dimension, dimension);
		cursorBuffer.setColor(outlineColor);
		cursorBuffer.drawRect(border);
	
	}
	
	/**
	 * Fills the whole board with the dark colour, then paints light every tile whose column plus
	 * row is even, so square 0 is light.
	 */
	private void drawCheckers(Canvas cursorBuffer) {
		
		float dimension = size;
		cursorBuffer.setColor(outlineColor);
		float tileW = dimension * 0.125f;
		float tileH = tileW;
		
		Rect border = new Rect(0, 0,
				 dimension, dimension);
		cursorBuffer.setColor(outlineColor);
		cursorBuffer.drawRect(border);
		
		cursorBuffer.setColor(darkSquareColor);
		cursorBuffer.drawRect(border);
	
		for(int square = 0; square < 64; square++) {
			int x = square % 8;
			int y = square / 8;
			if((x + y) % 2 == 0) {
				cursorBuffer.setColor(lightSquareColor);
				cursorBuffer.drawRect(new Rect(x * tileW, y * tileH,
					 x * tileW + tileW, y * tileH + tileH));
			}
		}
	
	}
	
	/**
	 * Uses the same tile-centre maths as drawMoveLine, applied to the handler's current move and
	 * mirrored when flipped. The stroke width is restored even when there is no move.
	 */
	private void drawLastMove(Canvas cursorBuffer, float thickness) {

		cursorBuffer.setColor(highlightColor);
			
		float oldThickness = cursorBuffer.getStrokeWidth();
		cursorBuffer.setStrokeWidth(thickness);
		
		GameRecord.Move lastChessMove = state.getCurrentMove();
		if(lastChessMove != null) {
			
		int fromId = lastChessMove.from;
		int toId = lastChessMove.to;
		
		if(flipped) {
			fromId = 63 - fromId;
			toId =  63 - toId;
		}
		
		float tileW = ((size * 0.5f) / 8.0f);
		float tileH = ((size * 0.5f) / 8.0f);
		
		Point p1 = new Point(
				(((fromId) % 8) * 2) * tileW + tileW, 
				(((fromId) / 8) * 2) * tileH + tileH, 0);
		Point p2 = new Point(
				(((toId) % 8) * 2) * tileW + tileW, 
				(((toId) / 8) * 2) * tileH + tileH, 0);
		cursorBuffer.drawLine(new Line(p1, p2));
		
		}
		
		cursorBuffer.setStrokeWidth(oldThickness);
		
	}
	
	/**
	 * tileW here is half a tile, so (col * 2) * tileW + tileW is a tile centre. With size 800,
	 * tileW is 50, and column 3 gives 6 * 50 + 50 = 350, the middle of the 300–400 tile. Callers
	 * pass square ids that are already flipped.
	 */
	private void drawMoveLine(Canvas cursorBuffer, int fromId, int toId,
			int color, float thickness) {

		cursorBuffer.setColor(color);
		
		float oldThickness = cursorBuffer.getStrokeWidth();
		cursorBuffer.setStrokeWidth(thickness);
		
		float tileW = ((size * 0.5f) / 8.0f);
		float tileH = ((size * 0.5f) / 8.0f);
	
		Point p1 = new Point(
				(((fromId) % 8) * 2) * tileW + tileW, 
				(((fromId) / 8) * 2) * tileH + tileH, 0);
		Point p2 = new Point(
				(((toId) % 8) * 2) * tileW + tileW, 
				(((toId) / 8) * 2) * tileH + tileH, 0);
		cursorBuffer.drawLine(new Line(p1, p2));
		
		cursorBuffer.setStrokeWidth(oldThickness);
	}
	
	/**
	 * Fills a triangular head at the centre of the target tile, then draws the shaft with
	 * drawMoveLine, both in the given colour.
	 */
	private void drawMoveArrow(Canvas cursorBuffer, int fromId, int toId,
			int color, float thickness) {

		cursorBuffer.setColor(color);
		
		float oldThickness = cursorBuffer.getStrokeWidth();
		cursorBuffer.setStrokeWidth(thickness);

		float tileW = size * 0.125f;
		float halfTile = tileW * 0.5f;
	
		// The head is 0.4 of a tile tall and 0.2 wide: on an 800-pixel board a tile is 100, tipH
		// is 20 and angleW is 10.
		float tipH = tileW * 0.2f;
		float angleW = tipH * 0.5f;
		
		// Arrow head pointing up, centred on the origin
		float[] arrWhole = {
				0.0f, -tipH, 
				-angleW, tipH, 
				angleW, tipH
		};

		float[] arrWhole2 = new float[arrWhole.length];
		
		Matrix g = surface.getMatrix();
		
		float fromX = fromId % 8;
		float fromY = fromId / 8;
		float toX = toId % 8;
		float toY = toId / 8;
		// The rotation comes from the move's direction: atan2 of source minus target, less a
		// quarter turn (approxPi * 0.5), because the template head is defined pointing up.
		float atan2Angle = (float) Math.atan2(fromY - toY, fromX - toX);
		
		// Rotate the head along the move and place it on the target square
		g.translate(toX * tileW + halfTile, toY * tileW + halfTile);
		g.rotate(atan2Angle - approxPi * 0.5f);
		
		// Maps the three vertices (length / 2 points) through the matrix into arrWhole2, leaving
		// the template array unchanged.
		g.mapPoints(arrWhole2, 0, arrWhole, 0, arrWhole.length / 2);
		
		cursorBuffer.fillPolygon(arrWhole2);
		
		cursorBuffer.setStrokeWidth(oldThickness);

		drawMoveLine(cursorBuffer, fromId, toId, color, thickness);
	
	}
	
	/**
	 * Draw the board, overlay move-hints and move-lines, the pieces,
	 * the dragged piece and the selection cursor.
	 * @param canvas The surface of the chessboard.
	 */
	private void drawBoard(Canvas canvas) {
	
		float dimension = size;
		
		float tileW = dimension * 0.125f;
		float tileH = tileW;
		
		float linesize = tileW * 0.05f;
	
		if(showCheckers) {
			drawCheckers(canvas);
		}
		
		GameRecord.Move lastMove = state.getCurrentMove();
		if(lastMove != null) {
		
			int fromId = lastMove.from;
			int toId = lastMove.to;

			if(flipped) {
				fromId = 63 - fromId;
				toId =  63 - toId;
			}
			drawMoveArrow(canvas, fromId, toId, hintColor, linesize);
		}
			
		PreMove previewMove = state.getMoveIndicator();
		// A premove arrow is shown only while its moveType is nonzero and update has not yet
		// replayed it.
		if(previewMove != null)
		if(previewMove.moveType != 0)
		if(!previewMove.applied) {
			
			int fromId = previewMove.fromSquare;
			int toId = previewMove.toSquare;

			if(flipped) {
				fromId = 63 - fromId;
				toId =  63 - toId;
			}
			drawMoveArrow(canvas, fromId, toId, highlightColor, linesize);
		}

		drawPieces(canvas);
		
		//// Draw dragging piece
		canvas.setColor(outlineColor);
		if(state.dragging && state.selectedPiece != BitBoard.ABSENT) {
		
			// The sprite is centred on the press point by subtracting half the sprite tile size;
			// selectedPiece doubles as the sprite index.
			float x = (state.pressX - (pieces.tileSize * 0.5f));
			float y = (state.pressY - (pieces.tileSize * 0.5f));
			float w = x + pieces.tileSize;
			float h = y + pieces.tileSize;
			
			canvas.drawImage(pieces.sprites[(state.selectedPiece)], x, y);
			
		}
		
		//// Draw the selection cursor
		if(state.pendingFrom != -1)
		if(state.selectedPiece != BitBoard.ABSENT) {
			
			// The cursor image is drawn at the top-left corner of state.square's tile, and only
			// while a source square is pending and selectedPiece is not ABSENT.
			int id= state.square;
			if(flipped) id = 63 - id;
			Point p = new Point(
					((id % 8)) * tileW,
					((id / 8)) * tileH
					, 0);
			
			canvas.drawImage(cursorImage, p.x, p.y);
			
		}
		
	}
	
	public void flip() {
		flipped = (!flipped);
		invalidate();
	}
	
	public boolean isFlipped() {
		return flipped;
	}
	
	/**
	 * Tests all 12 layer words of board for each square. The layer number is also the sprite
	 * index, so a set bit draws that layer's sprite at the tile's top-left. Nothing is drawn until
	 * update or setPosition has set board.
	 */
	private void drawPieces(Canvas canvas) {
		
		float dimension = size;
		float w = (dimension * 0.125f);
		
		if(board == null) return;
		
		int pieceId = 0;
		
		for(int square = 0; square < 64; square++) {
			for(int layer = 0; layer < 12; layer++) {
				long outBitboard = board.getWord(layer);
				long presence = 0;
				if(flipped) {
					// Reversing the bits mirrors every square to 63 - square
					outBitboard = Long.reverse(outBitboard);
				}
				
				presence = BitBoard.BIT_MASKS[square] & outBitboard;
				
				pieceId = layer;
				
				if(presence != 0)
				{
					Rect bounds = new Rect(
							(square % 8) * w, 
							(square / 8) * w, 
							(square % 8) * w + w, 
							(square / 8) * w + w);
					
					canvas.drawImage(pieces.sprites[pieceId], 
							bounds.left, 
							bounds.top
							);
				}
					
			}
		}
		
	}

	public void onDrag(float mx, float my) {
		state.onDrag(mx, my);
	}
	
	public void onPress(float mx, float my) {
		state.onPress(mx, my);
	}
	
	public void onRelease(float mx, float my) {
		state.onRelease(mx, my);
	}

	/**
	 * Wraps the given array of layer words in a new BitBoard by direct assignment, so later
	 * changes to the array show on the next redraw.
	 */
	public void setPosition(long[] newState) {
		
		BitBoard rebuild = new BitBoard();
		rebuild.state = newState;
		board = rebuild;
		invalidate();
		
	}
	
	public void setBoard(BitBoard b) {
		
		board = b;
		invalidate();
				
	}

	/**
	 * Navigation calls go straight to the handler: first maps to onStart, last to onLast, next to
	 * onForward and previous to onPrevious.
	 */
	public void showFirst() {
		state.onStart();
	}
	
	public void showLast() {
		state.onLast();
	}

	public void showNext() {
		state.onForward();
	}

	public void showPrevious() {
		state.onPrevious();
	}


}
