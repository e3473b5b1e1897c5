/*
 * Narrow front for a GameController: each call forwards to the controller, which passes it on to
 * its view, while the ChessGame is read once at construction and handed back unchanged.
 */
package com.evnovo.jc.controller;

import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.settings.SpriteSheet;

public class GameFacade
{
	private GameController gameController;
	private ChessGame game;
	
	
	
	public GameFacade(GameController controller)
	{
		this.gameController = controller;
		this.game = gameController.getGameController();
	}
	
	public ChessGame getGameController()
	{
		return this.game;
	}
	
	/**
	 * Reaches the user as a warning through GameController.showError.
	 */
	public void sendMessage(String m)
	{
		gameController.showError(m);
	}
	
	public Settings getBoard()
	{
		return gameController.getBoard();
	}
	
	public void selectPiece(int p)
	{
		gameController.selectSeat(p);
	}
	
	
	public void handlePromotion(int p, SpriteSheet sprites, GameView.MoveCallback moveHandler)
	{
		gameController.playPromotionMove(p, sprites, moveHandler);
	}
	
}
