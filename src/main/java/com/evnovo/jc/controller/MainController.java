/*
 * Builds and holds the chess client's top-level parts for a ChessMainFrame: the game model, a
 * GameViewController adapter, the GameController that listens to the connection, and the settings
 * store. It answers the base controller's hooks for leaving, joining, opening tables and creating
 * views, toolbars and tree models, mostly by delegating to ChessGame or GameController. It also
 * swaps the table tab in the frame's tabbed pane when the room changes, and it tears down dialogs
 * and game state on cleanup.
 */
package com.evnovo.jc.controller;

import com.evnovo.client.net.state.GameState;
import com.evnovo.game.model.ClockTime;
import com.evnovo.gc.controller.BaseController;
import com.evnovo.gc.model.GameModel;
import com.evnovo.gc.model.GameTreeCellRenderer;
import com.evnovo.gc.model.GameTreeModel;
import com.evnovo.gc.view.FindPlayerDialog;
import com.evnovo.gc.view.MainFrame;
import com.evnovo.gc.view.ProfilePanel;
import com.evnovo.gc.view.ProfileView;
import com.evnovo.gc.view.RoomsTreeView;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.vc.model.ChessGameTreeCellRenderer;
import com.evnovo.jc.vc.model.RoomTreeModel;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.view.ChessMainFrame;
import com.evnovo.jc.view.ChessProfileView;
import com.evnovo.jc.view.ChessViewHolder;
import com.evnovo.jc.view.GameSettingsStore;
import com.evnovo.jc.view.NoOpGameAction;
import com.evnovo.jc.view.PlayerActionsBuilder;
import com.evnovo.jc.view.GameView;
import com.evnovo.jc.view.ToolBarBuilder;
import com.evnovo.jc.view.tourny.TournamentTableDlg_ExE;
import com.evnovo.online.core.ListenerRegistry;
import com.evnovo.online.core.RoomInfo;

import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;


public class MainController extends BaseController
{
	JDialog secondaryDialog;
	JDialog primaryDialog;
	JDialog quitDialog;
	public ChessMainFrame mainFrame;
	private ChessGame game;
	private GameController eventHandler;
	private Settings settings;
	private GameState gameState;
	private GameViewController viewAdapter;

	int state;
	
	public ChessGame getGame()
	{
		return game;
	}

	public ChessMainFrame getMainFrame()
	{
		return mainFrame;
	}

	public Settings getSettings()
	{
		return settings;
	}

	public GameState getGameState()
	{
		return gameState;
	}

	public GameController getEventHandler()
	{
		return eventHandler;
	}

	public MainController(ChessMainFrame mainFrame)
	{
		
		super(mainFrame);
	
		this.mainFrame = mainFrame;
		// The frame's game controller must be a ChessGame. The event handler is built on an
		// adapter that receives this MainController.
		this.game = (ChessGame) mainFrame.get_game_controller();

		
    	viewAdapter = new GameViewController(this);
		eventHandler = new GameController(game, viewAdapter);
		
		// The same GameController is registered once for each listener interface it implements,
		// through a cast to each interface.
		game.getConnection().getListeners().addListener((ListenerRegistry.ConnectionListener)eventHandler);
    	game.getConnection().getListeners().addListener((ListenerRegistry.SessionListener)eventHandler);
    	game.getConnection().getListeners().addListener((ListenerRegistry.MessageListener)eventHandler);
    	
		gameState = new GameSettingsStore(game);
		settings = new NoOpGameAction();

		this.registerSounds();
	}

	private void registerSounds()
	{
		// Sound ids 0 to 4 and 6 are mapped to these files; id 5 is not registered here.
		sounds.register(0, "assets/sound/beep.wav");
		sounds.register(1, "assets/sound/move.wav");
		sounds.register(4, "assets/sound/check.wav");
		sounds.register(2, "assets/sound/capture.wav");
		sounds.register(3, "assets/sound/castle.wav");
		sounds.register(SOUND_PRIVATE_MESSAGE, "assets/sound/private_message.wav");
	}
	
	
	@Override
	public void cleanup()
	{
		super.cleanup();
		// Each dialog field is nulled after dispose, so a second cleanup skips it. The game is
		// reset between the two dialogs.
		this.state = 0;
		
		if (primaryDialog != null)
		{
			this.primaryDialog.dispose();
			primaryDialog = null;
		}
		
		game.resetGame();
		
		if (secondaryDialog != null)
		{
			secondaryDialog.dispose();
			secondaryDialog = null;
		}

	}

	@Override
	public void openRoom(String bunchId)
	{
		game.openRoom(bunchId);
	
	}

	@Override
	public void setupGame(String matchId, String bunchId)
	{
		game.setupGame(matchId, bunchId);
	
	}

	@Override
	public void openTable()
	{
		// New tables always start with ClockTime(3, 0); whether one may be opened is decided in
		// GameController.tryOpenTable.
		ClockTime time = new ClockTime(3, 0);
		eventHandler.tryOpenTable(time);
	}

	
	
	@Override
	public void leave()
	{
		// In room mode 1, or when the user has no seat, leaving goes straight to the main room. A
		// seated user with a pending offer in a game that isn't over is asked first.
		if (game.getConnection().getRoomState().getMode() == 1)
		{
			eventHandler.joinMainRoom();
		}
		else if (game.getMySeat() != -1)
		{
			// a game in progress asks before quitting
			if (game.game.state != null && !game.game.isGameOver())
			{
				// The Thread serves only as a Runnable: invokeLater runs it on the event dispatch
				// thread and never starts it.
				SwingUtilities.invokeLater(new Thread()
				{
					@Override
					public void run()
					{
						// On No nothing happens and the user stays.
						if (JOptionPane.showConfirmDialog(mainFrame, "Quit current game?", 
								"Quit", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
						{
							// Before leaving, the game is aborted when an abort is possible, and
							// resigned otherwise.
							if (game.canAbort())
								game.abortGame();
							else
								game.resign();
							
							eventHandler.joinMainRoom();
						}
					}
				});
				
			
			}
			else
			{
				eventHandler.joinMainRoom();
			}
		}
		else
		{
			eventHandler.joinMainRoom();
		}
		
	}
	
	@Override
	public void joinRoom(String id, int seat)
	{
		this.getEventHandler().tryJoinRoom(id, seat);
	}
	
	@Override
	public void followPlayer(String name)
	{
		eventHandler.followPlayer(name);
	}
	
	@Override
	public void unfollowPlayer()
	{
		eventHandler.stopFollowing();
	}
	
	public void showGameView()
	{
		RoomInfo roomInfo = game.getConnection().getRoomState().getCurrentRoom();
		int mySeat = game.getMySeat();
		
		RoomsTreeView initialView = mainFrame.gamesView;
		GameView gameView = mainFrame.game_view;
		
    	JTabbedPane tabbedPane = mainFrame.tabbedPane;
    	
    	
    	// The game is reset and any old table tab removed before the new view is chosen.
    	this.game.resetGame();
    	
    	if (gameView != null)
    	{
    		tabbedPane.remove(gameView.contentPanel);
    	}
    	
        // A type 1 room returns to the rooms tree, a type 3 room gets a fresh GameView bound to
        // the user's seat, and any other type only loses the old tab.
        if (roomInfo.type == RoomInfo.MAIN)
    	{
        	if (initialView != null)
        	{
            	tabbedPane.setSelectedComponent(initialView);
        	}
        	
    	}
    	else if (roomInfo.type == RoomInfo.TABLE)
    	{
    		gameView = new GameView(this, mySeat);
    		mainFrame.game_view = gameView;
        	tabbedPane.add("Table", gameView.contentPanel);
        	tabbedPane.setSelectedComponent(gameView.contentPanel);
    	}
    
    	if (gameView != null)
    	{
    		// Only seat 1 (black) flips the board, and only if it isn't flipped yet.
    		if (mySeat == ChessGame.BLACK_INDEX)
    		{
    			if (!gameView.board.isFlipped())
    			{
    				gameView.board.flip();
    			}
    		}
    	}
	}
	
	@Override
	public ProfileView createProfileView(int width, int height)
	{
		// Always 300 by 250, whatever width and height are passed.
		return new ChessProfileView(game, 300, 250);
	}

	@Override
	public GameTreeModel createTreeModel(List<RoomInfo> roomList)
	{ 
		
		return new RoomTreeModel(roomList);
	}

	@Override
	public GameTreeCellRenderer createCellRenderer()
	{
		return new ChessGameTreeCellRenderer();
	}

	@Override
	public JPanel createPlayerActions(String name, JPopupMenu menu)
	{
		PlayerActionsBuilder builder = new PlayerActionsBuilder(this);
		return builder.buildPlayerActions(name, menu);
	}
	
	@Override
	public void showFindPlayer()
	{
		new FindPlayerDialog(this).setVisible(true);
	}
	
	private void openTournamentPreview()
	{
		// Row 0 holds the five column headers. The other cells hold sample results entered as
		// mirrored pairs, such as 1 and 0 at [3][4] and [4][3].
		Object[][] data = new Object[6][5];
		
		data[0][0] = "1. player";
		data[0][1] = "2. player";
		data[0][2] = "3. player";
		data[0][3] = "4. player";
		data[0][4] = "5. player";
		
        
    
        data[3][4] = 1; 
        data[4][3] = 0; 
        
        data[1][2] = 0.5; 
        data[2][1] = 0.5; 
        

        new TournamentTableDlg_ExE(mainFrame, data);           
	}

	@Override
	public JToolBar createToolBar()
	{
		ToolBarBuilder toolBarBuilder = new ToolBarBuilder(this);
		return toolBarBuilder.buildToolBar();
	}

	@Override
	public ProfilePanel createProfilePanel()
	{
		return new ChessViewHolder(this);
	}

	@Override
	public GameModel getGameModel()
	{
		return this.getGame();
	}

	@Override
	public MainFrame getMainWindow()
	{
		return this.getMainFrame();
	}

}
