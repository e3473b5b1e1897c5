/*
 * Turns ClientView callbacks into actions on the MainController, ChessMainFrame and ChessGame
 * captured at construction, so that network-side events become Swing dialogs and view updates.
 * Most methods forward to the controller, update frame.game_view or frame.challengesTableView, or
 * post work with SwingUtilities.invokeLater so that dialogs open on the event dispatch thread. The
 * undo, resign and abort dialogs collect a yes/no answer and pass it back through ChessGame. The
 * undo dialog is kept in controller.primaryDialog so that only one such dialog is open at a time.
 * Room type 11, a table id of -1 and the match's ended flag decide whether challenges, tournament
 * results and server messages are handled.
 */
package com.evnovo.jc.controller;

import com.evnovo.client.net.state.GameState;
import com.evnovo.gc.model.PlayerModel;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.jc.view.ChessMainFrame;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.jc.view.challenge.ChallengeDlg;
import com.evnovo.jc.view.tourny.CreateTournementDlg;
import com.evnovo.jc.view.tourny.TournamentTableDlg_SWUIS;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.codec.TournamentResult;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class GameViewController implements GameView {
	MainController controller;
	ChessMainFrame frame;
	ChessGame gameController;
	
	/**
	 * c.mainFrame and c.getGame() are read only once, here, so every later call uses these same
	 * instances.
	 */
	public GameViewController(MainController c) {
		this.controller = c;
		this.frame = c.mainFrame;
		this.gameController = controller.getGame();
	}
	
	@Override
	public void playSound(int sound) {
		controller.playSound(sound);
	}

	@Override
	public GameState getGameState() {
		return controller.getGameState();
	}
	
	/**
	 * getPlayerInfo also returns this value, typed as a PlayerModel.
	 */
	public Settings getSettings() {
		return controller.getSettings();
	}

	@Override
	public void showMainRoom() {
		controller.showMainRoom();
	}

	@Override
	public void showRoomJoin(String id, int seat) {
		controller.showRoomJoin(id, seat);
		
	}

	@Override
	public void resetRoomState() {
		
	}

	@Override
	public void showError(String message) {
		
	}

	@Override
	public void hideLoading() {
		
	}

	@Override
	public void clearSelection() {
		
	}

	@Override
	public void showWarning(String warning) {
		controller.showWarning(warning);
	}
	
	@Override
	public void showTableView() {
		System.out.println("main_frame.game_view.ptv "+frame.game_view);
		// Unlike refreshView, this does not check for null, so frame.game_view must already exist.
		frame.game_view.board.update();
	}

	@Override
	public void clearBoard() {
		// Returns at once unless a game is currently being played.
		if (!gameController.isPlaying()) return;
		SwingUtilities.invokeLater(new Thread() {
            @Override
            public void run() {
            }
        });
	}

	@Override
	public void setBusy(boolean isWaiting) {
		
	}

	@Override
	public void hidePanels() {
		
	}

	// Asks the user whether to accept the opponent's undo request.
	@Override
	public void showUndoRequest(final String name) {
		SwingUtilities.invokeLater(new Thread() {
            @Override
            public void run() {
            	// Asks whether to accept an undo request from the named player.
            	String mess = name+" has requested undo. Do you accept?";
            	
				JButton yesButt = new JButton("Yes");
				JButton noButt = new JButton("No");
				JOptionPane opPane = new JOptionPane();
				opPane.setMessage(mess);
				opPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
				// Custom JButtons are used as the options, so the listeners below decide the reply
				// instead of JOptionPane's own option handling.
				opPane.setOptions(new Object[] {yesButt, noButt});
				// Any dialog still stored in the shared field is closed first, so a new request
				// replaces the old one.
				if (controller.primaryDialog != null) {
					controller.primaryDialog.dispose();
				}
				controller.primaryDialog = opPane.createDialog(frame, "Undo");
				
				yesButt.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						// Both buttons close the dialog and then send the answer, true or false,
						// together with the requester's name.
						controller.primaryDialog.dispose();
						gameController.sendUndoReply(true, name);
					}
				});
				noButt.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						controller.primaryDialog.dispose();
						gameController.sendUndoReply(false, name);
					}
				});
				
				// The dialog from createDialog is modal, so this blocks until a button disposes
				// it. The field is then cleared so that later calls see no open dialog.
				controller.primaryDialog.setVisible(true);
				if (controller.primaryDialog != null) {
					controller.primaryDialog.dispose();
				}
				controller.primaryDialog = null;
            	
                
            }
			
        });
	}

	@Override
	public void openChallengeDialog(String who) {
		
		// A challenge dialog opens only in a type 11 room, when there is no table (id -1), or
		// after the match has ended. For example, at table 4 with a running match, the warning is
		// shown instead.
		if (gameController.getClient().getRoom().getType() == RoomInfo.TOURNAMENT
				|| gameController.getTableId() == -1
				|| gameController.game.isGameOver()) {
			
			new ChallengeDlg(controller, who);
			
		}
		else {
			showWarning("You have a game in progress.");
		}
		
	}

	@Override
	public void showEndGame() {
		
	}

	@Override
	public void openCreateTournamentDialog() {
		// Opens the tournament-creation dialog over the main frame.
		new CreateTournementDlg(frame);
	}

	@Override
	public void showScoreTable() {
		// Results are shown only when the current room, or its parent, has type 11.
		if (gameController.getClient().getRoom().getType() != RoomInfo.TOURNAMENT 
				&& gameController.getClient().getRoom().getParentType() != RoomInfo.TOURNAMENT) {
			showWarning("Join tournament to play, kibidz and see the results.");
		} else {
			TournamentResult tournamentRespMessage = gameController.tournament;
			
			// A null tournament model means no results have arrived yet.
			if (tournamentRespMessage != null) {
				new TournamentTableDlg_SWUIS(frame, tournamentRespMessage);
			} else {
				showWarning("No results for this tournament yet.");
			}
			
		}
	}

	@Override
	public void choosePromotion(int side, SpriteSheet sprite_sheet, 
			MoveCallback moveCallback) {
		PromotionDialog promotion_dlg = new PromotionDialog(frame);
		// Whatever choosePromotion returns for side goes straight to the callback.
		moveCallback.onMoveSelected(promotion_dlg.choosePromotion(side, sprite_sheet));
	}

	@Override
	public void showChallenge(Challenge challenge) {
		frame.challengesTableView.add_challenge(challenge);
	}

	@Override
	public void showNotice(String challenger) {
		// Drops that challenger's entry from the challenges table. removeChallenges does the same.
		frame.challengesTableView.remove_by_challenger(challenger);
		
	}

	@Override
	public void removeChallenges(String challenger) {
		frame.challengesTableView.remove_by_challenger(challenger);
	}
	
	@Override
	public void showDrawOffer(String player) {
		SwingUtilities.invokeLater(new Thread() {
            @Override
            public void run() {
            	// Runs the game view's start handling on the event dispatch thread.
            	frame.game_view.onDrawOffer();
            	
            }
			
        });
	}

	@Override
	public void confirmResign() {
		SwingUtilities.invokeLater(new Thread() {
            @Override
            public void run() {
            	// Confirms resignation; only a YES answer calls resign.
            	int re = JOptionPane.showConfirmDialog(frame, 
							    		  "Do you resign?", 
							    		  "Resign",
							    		  JOptionPane.YES_NO_OPTION);
				if (re == JOptionPane.YES_OPTION) {
					gameController.resign();
				}
            }
        });
	}

	@Override
	public void confirmAbort() {
		SwingUtilities.invokeLater(new Thread() {
            @Override
            public void run() {
            	// Confirms aborting; only a YES answer calls abortGame.
            	int re = JOptionPane.showConfirmDialog(frame, 
								"Abort game?", 
								"Abort",
								JOptionPane.YES_NO_OPTION);
				if (re == JOptionPane.YES_OPTION) {
					gameController.abortGame();
				}
            	
                
            }
        });
	}
	
	@Override
	public void showRematchOffer(final String message) {
		// Messages are ignored in type 11 rooms.
		if (gameController.getClient().getRoom().getType() == RoomInfo.TOURNAMENT) {
			return;
		}
		// The message is forwarded only when it equals the opponent's name and the match has
		// ended. For example, "X" while the opponent is "X" and the match is still running is
		// dropped.
		if (message.equals(gameController.getOpponentName()) && gameController.game.isGameOver()) {
			SwingUtilities.invokeLater(new Thread() {
	            @Override
				public void run() {
	            	frame.game_view.onRematchOffer(message);
	            }
				
	        });
		}
	}

	@Override
	public void refreshView() {
		// game_view may not exist yet, so the refresh is skipped in that case.
		if (frame.game_view != null) {
			frame.game_view.refreshView();
		}
		
	}

	@Override
	public PlayerModel getPlayerInfo() {
		return getSettings();
	}

}
