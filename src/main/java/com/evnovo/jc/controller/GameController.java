/*
 * Receives connection, session, message and game callbacks and turns most of them into calls on a
 * GameView. It also steers room moves: joining, following a player, opening tables, entering
 * tournaments and rejoining after a reconnect. followedPlayer holds the name being followed:
 * followPlayer sets it, room changes retry the follow through checkRoomJoin, and stopFollowing drops it.
 * Every room join goes through the JoinRoomHandler built in the constructor with the same game and
 * view.
 */
package com.evnovo.jc.controller;

import com.evnovo.online.core.ListenerRegistry;
import com.evnovo.online.core.Player;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.tournament.PairingSystems;
import com.evnovo.online.core.tournament.TournamentInfo;
import com.evnovo.game.model.ClockTime;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.jc.net.ClientSession;
import com.evnovo.jc.settings.Settings;
import com.evnovo.jc.settings.SpriteSheet;
import com.evnovo.jc.view.challenge.Challenge;

public class GameController implements ListenerRegistry.ConnectionListener, ListenerRegistry.SessionListener, ListenerRegistry.MessageListener, ChessGame.GameCallbacks
{
    public static final int OPTION_A = 0;
    public static final int OPTION_B = 1;
    public static final int OPTION_C = 2;
    public static final int OPTION_D = 3;
    public static final int OPTION_E = 4;
    public static final int OPTION_F = 5;
   
	

    private ChessGame controller;
    private GameView view;


    /**
     * Per-seat flags; the constructor leaves status at 0.
     */
    public static class SeatState
    {
        public static final int MAX_LEVEL = 5;
    	

    	public boolean ready;
        public int timeLeft;
        public int seatIndex;
        public int status;
        

    	public SeatState(boolean ready, int timeLeft, int seatIndex)
    	{
    		this.ready = ready;
    		this.timeLeft = timeLeft;
    		this.seatIndex = seatIndex;
    	}
    }


	
    
    /**
     * Used by tryJoinRoom, so every join path here follows the same rules.
     */
    public JoinRoomHandler joinHandler;
	public boolean autoJoin = false;
	/**
	 * Name of the player being followed, or null when no one is followed; checkRoomJoin needs it
	 * set.
	 */
	public String followedPlayer;
    public int lastSeat;

	@Override
	public void onReset()
	{
		view.refreshView();
	}

	@Override
	public void onChat(String message)
	{
		view.showNotice(message);
	}

	@Override
	public void onRematchOffer(String player)
	{
		view.showRematchOffer(player);
	}

	@Override
	public void onChallengesClosed(String challenger)
	{
		view.removeChallenges(challenger);
		
	}

	@Override
	public void onJoin(String joiner)
	{
		view.showUndoRequest(joiner);
	}

	@Override
	public void onDrawOffer(String player)
	{
		view.showDrawOffer(player);
	}
	
	public void confirmAbort()
	{
		view.confirmAbort();
	}
	
	public void openChallengeDialog(String who)
	{
		view.openChallengeDialog(who);
	}
	
	public void confirmResign()
	{
		view.confirmResign();
	}
	
	public void showWarning(String message)
	{
		view.showWarning(message);
	}
	
	/**
	 * Only an accepted offer records the draw; a refusal does nothing.
	 */
	@Override
	public void onDrawReply(boolean accepted)
	{
		if (accepted)
		{
			controller.agreeDraw();
		}
	}
	
	public void showTableView()
	{
		view.showTableView();
	}
	
	/**
	 * The given name is stored as the followed name and then resolved through resolveRoomId; a null
	 * result means no room, and nothing more happens.
	 */
	public void followPlayer(String name)
	{
		followedPlayer = name;
		String roomID = controller.resolveRoomId(name);
		if (roomID != null)
		{
			RoomInfo room = controller.getConnection().getRoom(roomID);
			checkRoomJoin(room);
		}
	}
	
	public void openCreateTournamentDialog()
	{
		view.openCreateTournamentDialog();
	}
	
	

	@Override
	public void onGameOver()
	{
		// The save is wrapped so that a failure there still lets the view refresh.
		try
		{
			
			view.getGameState().save();
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		view.refreshView();
	}

	@Override
	public void onUndoFlag(boolean state)
	{
		view.setBusy(state);
	}
	
	public void showScoreTable()
	{
		view.showScoreTable();
	}

	public void choosePromotion(int side, SpriteSheet sprites, GameView.MoveCallback callback)
	{
		
		view.choosePromotion(side, sprites, callback);
	}
	
	/**
	 * The view's PlayerModel must also be a Settings, or the cast throws.
	 */
	public Settings getSettings()
	{
		return (Settings) view.getPlayerInfo();
	}
	
	public void playSound(int sound)
	{
		view.playSound(sound);
	}
	
	public ChessGame getGameController()
	{
		return controller;
	}
	
	public GameController(ChessGame gc, GameView view)
	{
		this.controller = gc;
		this.view = view;
		
		joinHandler = new JoinRoomHandler(gc, view);
	}

	// watches the table when the followed player sits at it
	public void checkRoomJoin(RoomInfo room)
	{
		// Acts only for a type 3 room other than the current one. It joins as a watcher (seat -1)
		// when either of the room's first two seats holds the followed name.
		if (room != null && room.type == RoomInfo.TABLE && !controller.getConnection().getRoomState().getRoomId().equals(room.id))
    	{
			if ( (room.players[0] != null && followedPlayer.equals(room.players[0].getName()))
				|| (room.players[1] != null && followedPlayer.equals(room.players[1].getName())) )
			{
				tryJoinRoom(room.id, -1);
			}
			
    	}
	}

    public void stopFollowing()
    {
    	followedPlayer = null;
    }


	/**
	 * Stops following once it no longer applies: when the user has a seat, when the current room
	 * isn't type 3, or when the followed player already sits in that room. When the user is
	 * unseated, the current room must be non-null.
	 */
	public void clearStalePlayer()
	{
		RoomInfo room = controller.getConnection().getRoomState().getCurrentRoom();
    	int mySeat = controller.getMySeat();

    	if (followedPlayer != null)
    	{
    		if (mySeat != -1)
	    	{
	    			stopFollowing();
	    	}
    		else if (room.type != RoomInfo.TABLE)
    		{
    			stopFollowing();
    		}
    		else
    		{
    			
    			if ( (room.players[0] != null && followedPlayer.equals(room.players[0].getName()))
    					|| (room.players[1] != null && followedPlayer.equals(room.players[1].getName())) )
    				{
    					stopFollowing();
    				}

    		}
	    	
    	}
	}
	
	public void tryOpenTable(ClockTime time)
	{
		// In room mode 1 the table is published at once. Otherwise it is refused while the user
		// holds a seat or has an active game.
		if (controller.getConnection().getRoomState().getMode() == 1)
		{
    			controller.publishGame(time);
		}
		else
		{
			if (controller.getMySeat() != -1 || controller.isPlaying())
			{
				view.showWarning("Move to Main Room to open new table.");
			}
			else
			{
				controller.publishGame(time);
			}
		}
	}

	public void joinMainRoom()
	{
		tryJoinRoom("MAIN_ROOM", -1);
	}

	
	public void tryJoinRoom(String id, int seat)
	{
		joinHandler.tryJoinRoom(id, seat);
		
		}

	
	/**
	 * Type 0 tournaments are entered as a player, and any other type is only watched. The name
	 * shown comes from PairingSystems.TYPE_NAMES, so info.type must be a valid index into it.
	 */
	public void enterTournament(TournamentInfo info)
	{
		if (info.type == PairingSystems.TYPE_OPEN)
		{
			joinTournament(info);
		}
		else
		{
			tryJoinRoom(info.roomId, -1);
			
			view.showWarning("Tournament "+PairingSystems.TYPE_NAMES[info.type]+".\n You are now kibidzing in tournament: "+info.name);
		}
	}

	private void joinTournament(TournamentInfo tournyInfo)
	{
		Player[] ps = tournyInfo.players;
		boolean isPlayer = false;
		// First pass: checks whether the user is already listed by name.
		for (int i = 0; i < ps.length; i++)
		{
			if (ps[i] != null && controller.getConnection().getUsername().equals(ps[i].getName()))
			{
				 isPlayer = true;
				 break;
			}
		}
		if (!isPlayer)
		{
			//select empty seat
			int seat = -1;
			// Second pass takes the first null slot: players [A, null, B] give seat 1, and a full
			// list falls back to watching.
			for (int i = 0; i < ps.length; i++)
			{
				if (ps[i] == null)
				{
					 seat = i;
					 break;
				}
			}
			if (seat >= 0)
			{
				tryJoinRoom(tournyInfo.roomId, seat);
			}
			else
			{
				tryJoinRoom(tournyInfo.roomId, -1);
				view.showWarning("Tournament is full.\n You are now kibidzing in tournament: "+tournyInfo.name);
			}
		}
		else
		{
			view.showWarning("You have already joined this tournament.");
		}
	}
	
	@Override
	public void onShowMain()
	{
		
		RoomInfo roomInfo = controller.getConnection().getRoomState().getCurrentRoom();

		view.showMainRoom();
		// Each return to the main room retries the follow, in case the followed player has sat
		// down in the meantime.
		if (followedPlayer != null)
		{
			checkRoomJoin(roomInfo);
		}
	}

	@Override
	public void onRoomChanged()
	{
		RoomInfo roomInfo = controller.getConnection().getRoomState().getCurrentRoom();

		view.refreshView();
		if (followedPlayer != null)
		{
			checkRoomJoin(roomInfo);
		}
	}

	@Override
	public void onConnected()
	{
		// The username is sent on a new ClientSession first; only then does the reconnect handler
		// rejoin and save the view's game state.
		ClientSession session = new ClientSession(controller);
		session.send(controller.getConnection().getUsername());
		
		new ReconnectHandler().handleReconnect(controller, view.getGameState());

	}

	@Override
	public void onChallenge(Challenge challenge)
	{
		
		view.showChallenge(challenge);
	
	}
}
