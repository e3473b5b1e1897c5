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
	 * Reaches the user as a warning through GameController.showWarning.
	 */
	public void showWarning(String m)
	{
		gameController.showWarning(m);
	}
	
	public Settings getSettings()
	{
		return gameController.getSettings();
	}
	
	public void playSound(int sound)
	{
		gameController.playSound(sound);
	}
	
	
	public void handlePromotion(int side, SpriteSheet sprites, GameView.MoveCallback moveHandler)
	{
		gameController.choosePromotion(side, sprites, moveHandler);
	}
	
}
