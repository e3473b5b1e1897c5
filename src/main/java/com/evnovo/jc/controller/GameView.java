/*
 * Operations the controllers call to update the user interface: messages and warnings, room and
 * table views, the clock, board highlighting and the promotion move. It also gives access to the
 * shared GameState and the player model.
 */
package com.evnovo.jc.controller;

import com.evnovo.client.net.state.GameState;
import com.evnovo.gc.model.PlayerModel;
import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.jc.view.challenge.Challenge;

public interface GameView {
	/**
	 * Receives the piece id chosen for a promotion.
	 */
	public interface MoveCallback
    {
       public void onMoveSelected(int piece);
    }
	
	void showScoreTable();
	
	public void setBusy(boolean flag);
	public void showNotice(String notice);
	
	public void showMainRoom();
	public void refreshView();
	public void resetRoomState();
	public void showEndGame();
	public void hidePanels();
	public void confirmAbort();

	public void openChallengeDialog(String who);


	public void confirmResign();
    public void showWarning(String message);
	
    public void playSound(int sound);
	public void hideLoading();
	public void showRematchOffer(String player);
	
	public void showTableView();
	
	public void showRoomJoin(String id, int seat);
	public void openCreateTournamentDialog();
	public void showError(String message);
	
	/**
	 * GameController.onGameOver and ReconnectHandler both save the state returned here.
	 */
	public GameState getGameState();
    
    public void clearSelection();
	
	
	public void showDrawOffer(String player);
	public void showUndoRequest(String player);
	/**
	 * GameController.getBoard casts this result to Settings.
	 */
	public PlayerModel getPlayerInfo();
	
	
	/**
	 * Implementations get the sprite sheet and report the chosen piece through callback.
	 */
	public void choosePromotion(int side, SpriteSheet sprites, MoveCallback callback);
	public void removeChallenges(String challenger);
	
	public void clearBoard();
	public void showChallenge(Challenge challenge);
}
