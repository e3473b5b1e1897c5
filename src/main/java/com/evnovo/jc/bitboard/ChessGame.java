/*
 * Connects a two-seat chess table to the lobby client. It publishes rooms and sends chat,
 * challenges, draw offers and draw or undo replies as typed messages, and it reacts to server
 * events that come in through ChessMessageHandler and the room listener. The current GamePlay
 * lives in game, which resetGame replaces, and most commands return early while game.state is
 * null. A seat is found by matching the client's user name against the seated players array, where
 * index 0 is white and 1 is black. Results reach the UI through GameCallbacks, which must be set
 * before messages arrive because the handlers call it without a null check.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.gc.model.GameModel;
import com.evnovo.io.DataBuffer;
import com.evnovo.jc.net.GameRequester;
import com.evnovo.jc.net.GameSubmitter;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.jc.view.challenge.ChallengeList;
import com.evnovo.jc.view.tourny.TournamentNode;
import com.evnovo.online.core.GameConnection;
import com.evnovo.online.core.LobbyClient;
import com.evnovo.online.core.Player;
import com.evnovo.online.core.PlayerEntry;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.RoomSetup;
import com.evnovo.online.core.ServerMessage;
import com.evnovo.online.core.codec.GameMessageWriter;
import com.evnovo.online.core.codec.TournamentResult;
import com.evnovo.online.core.messages.ChallengeAccept;
import com.evnovo.online.core.messages.GameMessage;
import com.evnovo.online.core.messages.RoundResult;
import com.evnovo.online.core.messages.ServerRequest;
import com.evnovo.online.core.sorting.RoomOrdering;
import com.evnovo.online.core.util.IdGenerator;

import java.util.Comparator;
import java.util.Random;

public class ChessGame extends GameModel implements GameConnection.RoomListener {
	public static final String WHITE_NAME = "WHITE";
	public static final String BLACK_NAME = "BLACK";
	/**
	 * The order matches WHITE_INDEX and BLACK_INDEX, so getSideName(0) gives WHITE; an index other
	 * than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	public static final String [] COLOR_NAMES = new String [] { WHITE_NAME, BLACK_NAME };
	public static final int WHITE_INDEX = 0;
	public static final int BLACK_INDEX = 1;
	
	@Override
	public String getSideName(int index) { return COLOR_NAMES[index]; }
	
	/**
	 * Receiver of UI notifications; every incoming handler calls it directly, so setCallbacks must
	 * run before the connection delivers messages.
	 */
	private GameCallbacks callbacks;
	
    public interface GameCallbacks {
    	void onReset();
    	void onChat(String chat);
    	void onDrawReply(boolean accepted);
    	void onUndoFlag(boolean undoRequested);
    	void onRematchOffer(String name);
    	void onChallengesClosed(String challenger);
    	void onDrawOffer(String name);
    	void onGameOver();
    	void onChallenge(Challenge ch);
    }
    
	ReadyListener clockListener;
	public interface ReadyListener {
		void onClockTick();
	}

	/**
	 * Holder of the current game state; resetGame replaces the whole object, so code that keeps an
	 * old reference keeps working on a discarded game.
	 */
	public GamePlay game;
	public GameRequester ratingStore;
	public GameSubmitter gameArchive;	
	
	public ChallengeList challengeForm = new ChallengeList();
	
	public void setCallbacks(GameCallbacks callbacks) { this.callbacks = callbacks; }
	public void setClockListener(ReadyListener listener) { this.clockListener = listener; }
	
	/**
	 * The room ordering is installed first, and the message handler and room listener are
	 * registered last, so incoming events already find game, ratingStore and gameArchive set;
	 * ScoreComparator(1) ranks rooms by their players' blitz ratings.
	 */
	public ChessGame(LobbyClient gameEndpoint) {
		super(gameEndpoint);
		
		RoomOrdering playerOrder = new RoomOrdering(this);		
		ScoreComparator scomparator = new ScoreComparator(1);
		playerOrder.addComparator(scomparator);
		
		getClient().setRoomOrdering(playerOrder);

		game = new GamePlay(this);
		
		ratingStore = new GameRequester();
		gameArchive = new GameSubmitter();

		setMessageHandler(new ChessMessageHandler(this));

		getClient().getConnection().setRoomListener(this);
	}
	
	/**
	 * The old timer is stopped before the object is replaced, so its thread leaves its loop
	 * instead of ticking next to the new game's timer.
	 */
	public void resetGame() {
        if (game != null && game.timer != null) {
	        game.timer.stopTimer();
        }
		this.game = new GamePlay(this);
	}
	
	/**
	 * Set when this client joins a room after an accepted challenge; offerRematch and
	 * acceptRematch clear it.
	 */
	public ChallengeAccept pendingChallenge;
	public TournamentResult tournament;
	
	/**
	 * The result has the same length as the seat array and holds null for empty seats; it is null
	 * when there is no seat array at all.
	 */
	public String [] getPlayerNames() {
		Player players[] = getClient().getSeatedPlayers();
		if (players != null) {
			String names[] = new String[ players.length ];
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					names[i] = players[i].getName();
				}
			}
			return names;
		}
		return null;
	}
	
	/**
	 * Returns the new room id, or null when offline, in which case no room is created; the time
	 * control is stored as the room options, and callers put the result straight into a
	 * ChallengeAccept's roomId.
	 */
	public String publishGame(ClockTime initial_time) {
		String game_id = null;				
		if (getNetwork().isConnected()) {
			
			final String player_name = getClient().getUserName();
		    game_id = IdGenerator.newRoomId(player_name);
		    
	    	final RoomSetup room_info = new RoomSetup();
	    	
	    	room_info.id = game_id;	    	
	    	room_info.parentName = "MAIN_ROOM";	    	
	    	room_info.ownerName = player_name;
	    	room_info.options = initial_time.toBytes();
	    	room_info.gameType = 2;
	    	room_info.seatCount = 2;
	    	room_info.roomType = RoomInfo.TABLE;	    	
	    	room_info.flags = 0;
	    	
	    	createRoom ( room_info );   
		}
    	return game_id;
	}

	/**
	 * Publishes a tournament room under the main room: its options are the node's bytes and it has
	 * a place for each of the node's most players (maxPlayers). Returns the room id, or null when
	 * offline.
	 */
	public String publishTournament(TournamentNode tournament) {
		String room_id = null;
		if (getNetwork().isConnected()) {
			room_id = IdGenerator.newRoomId(tournament.name);
			final RoomSetup room_info = new RoomSetup();
			room_info.id = room_id;
			room_info.parentName = "MAIN_ROOM";
			room_info.ownerName = getClient().getUserName();
			room_info.options = tournament.serialize();
			room_info.gameType = 2;
			room_info.seatCount = tournament.maxPlayers;
			room_info.roomType = RoomInfo.TOURNAMENT;
			createRoom(room_info);
		}
		return room_id;
	}

	/**
	 * Asks the server to pair the tournament's entrants for its next round.
	 */
	public void nextRound(String tournament_id) {
		send(new ServerRequest(ServerRequest.NEXT_ROUND, ServerRequest.pack(tournament_id)));
	}

	/**
	 * The message is serialized into a buffer with an initial size of 128 and sent as request code
	 * 21; nothing is sent while disconnected.
	 */
	public void sendGameMessage(GameMessage message) {
		if (getNetwork().isConnected()) {
			GameMessageWriter g_serializer = new GameMessageWriter(message);
			DataBuffer chess_buffer = new DataBuffer(128);
			g_serializer.write(chess_buffer);	
			ServerRequest request = new ServerRequest(ServerRequest.GAME_MESSAGE, chess_buffer.data);		
			send(request);
		}
	}
	
	/**
	 * Unlike sendGameMessage, this sends without checking the connection.
	 */
	public void sendChat(final String chat_message) {
		final DataBuffer message_buffer = new DataBuffer(10);
		message_buffer.writeString(chat_message);
		message_buffer.finish();
		final ServerRequest request = new ServerRequest( ServerRequest.CHAT, message_buffer.data );
		send(request);
	}
	
    /**
     * The opponent sits in the other of the two seats: (seat + 1) % 2 maps 0 to 1 and 1 to 0; the
     * result is null when this client is not seated or that seat is empty.
     */
    private Player getOpponent() {
        final Player[] players = getClient().getSeatedPlayers();
        if (players != null) {
            final int seat = getMySeat();
            if (seat != -1) {
	            final Player opponent = players[(seat + 1) % 2];
	            if (opponent != null) {
	                return opponent;
	            }
            }
        }
        return null;
    }

    public String getOpponentName() {
        final Player opponent = getOpponent();
        return (opponent != null) ? opponent.getName() : null;
    }
    
    public byte[] getTimeControl() {
		return getClient().getSession().getRoomOptions();
    }

	public void onStateChanged() {
		
	}

	public void onDrawReply(boolean accepted) {
		callbacks.onDrawReply(accepted);
	}
	
	/**
	 * The state is applied before onReset so that the UI redraws from the updated game.
	 */
	public void onGameMessageReceived(ServerMessage message) {
		game.onGameState (message);
		callbacks.onReset();
	}

	/**
	 * The payload holds the round index as a string; spectators only see the message, and a seated
	 * player aborts a game that is not over yet.
	 */
	public void onNextRound(ServerMessage message) {
		
		System.out.println("BrigeGame, onGameMessageReceived, MT_NEXT_ROUND");
		
		final DataBuffer round_index_buffer = new DataBuffer ( message.getPayload() );	
		final String index = round_index_buffer.readString();
		controller.showMessage("Round " + index + " started");
		
		int seat = getMySeat();		
		if (seat != -1) {
			
			if (!game.isGameOver()) {
				abortGame();
			}
		}
	}
	
	/**
	 * The payload is a single boolean and goes only to the named player.
	 */
	public void sendUndoReply(boolean accept, String player_name) {
		DataBuffer message = new DataBuffer(1);
		message.writeBoolean(accept);
		message.finish();
		sendTo(GameMessageType.MT_UNDO_REPLY, message.data, player_name);		
	}
	
	/**
	 * A draw offer has an empty payload and is sent only while a game is in progress and an
	 * opponent is seated; otherwise nothing happens.
	 */
	public void offerDraw() {
		DataBuffer message = new DataBuffer(0);
		if (game.state != null && !game.isGameOver()) {
			String opponent_name = getOpponentName();
			if (opponent_name != null) {
				sendTo (GameMessageType.MT_RESIGN, message.data, opponent_name);
			}
		}
	}
			
	public void sendDrawReply(boolean accept, String opponent_name) {
		DataBuffer message = new DataBuffer(1);
		message.writeBoolean(accept);
		message.finish();
		sendTo(GameMessageType.MT_DRAW_REPLY, message.data, opponent_name);	
	}

	/**
	 * The result is applied only when its white and black names match the current game; on a
	 * mismatch it is logged and ignored, and with no state it is ignored silently. The ratings are
	 * stored before onGameOver so the UI reads the new ones.
	 */
	public void onRoundResult(ServerMessage message) {
		final RoundResult result = new RoundResult();
		result.read(message.getPayload());
		
		if (game.state != null) {
			if (!result.white.equals(game.state.whitePlayer) ||
					!result.black.equals(game.state.blackPlayer)) {
				System.err.println("receved wrong result, gr.white: " + result.white);
				System.err.println("receved wrong result, gr.black: " + result.black);
			} else {
				game.setWhiteRating(result.whiteRating);
				game.setBlackRating(result.blackRating);				
				callbacks.onGameOver();
			}
		}
	}
	
	/**
	 * Does nothing without a running game or when this client has no side. White resigning gives
	 * black the game and black resigning gives it to white, and then the state is sent.
	 */
	public void resign() {
		if (game.state == null || game.isGameOver()) {
			return;
		}
		int result = GameRecord.RESULT_NO_RESULT;		
		final int side = game.getMySide ();
		if (side == -1) {
			return;
		}
		if (side == WHITE_INDEX) {
			result = GameRecord.RESULT_BLACK_WINS;
		}
		if (side == BLACK_INDEX) {
			result = GameRecord.RESULT_WHITE_WINS;
		}
		game.setResult(result, GameRecord.REASON_RESIGN);
		game.sendState(true);
	}

	/**
	 * Records a draw by agreement and broadcasts the state; does nothing until a state exists.
	 */
	public void agreeDraw() {
		if (game.state == null) {
			return;
		}
		game.setResult(GameRecord.RESULT_DRAW, GameRecord.REASON_DRAW_BY_AGREEMENT);
		game.sendState(true);
	}

	/**
	 * Records the game as aborted and sends the state; onNextRound calls this for seated players.
	 */
	public void abortGame() {
		if (game.state == null) {
			return;
		}
		game.setResult(GameRecord.RESULT_ABORTED, GameRecord.REASON_GAME_ABORTED);
		game.sendState(true);
	}
	
	/**
	 * True only when seated, outside a tournament, a game is running and fewer than two
	 * moves are recorded: after one move the size is 1 and this gives true; after both sides have
	 * moved the size is 2 and this gives false.
	 */
	public boolean canAbort() {
		int seat = getMySeat();
		if (seat == -1) {
			return false;
		}
		if (getClient().getSession().getParentRoomType() != RoomInfo.TOURNAMENT &&
				game.state != null && !game.isGameOver() && game.state.moves.size() < 2) {
			return true;
		}
		return false;
	}

	
	/**
	 * A seat is taken only in a tournament or its tables, when this client is
	 * not seated, or when the current game is over. If the user's name matches white or black, the
	 * game is reset, the room is joined at that seat and the accept is kept in pendingChallenge.
	 * Both names are always passed to onChallengesClosed.
	 */
	private void handleAcceptance(final ChallengeAccept message) {
		boolean in_tournament = false;
		if (getClient().getSession().getRoomType() == RoomInfo.TOURNAMENT || 
				getClient().getSession().getParentRoomType() == RoomInfo.TOURNAMENT) {
			in_tournament = true;
		}
		
		ChallengeAccept gm = message;	
		if (in_tournament || getMySeat() == -1 || game.isGameOver()) {
			if (gm.white.equals(getClient().getUserName())) {		
				resetGame();			
				System.out.println("ChessGameMessage.MT_ACCEPT_CHALLENGE WHITE");
				joinRoom(gm.roomId, WHITE_INDEX);
				pendingChallenge = gm;
			}
			if (gm.black.equals(getClient().getUserName())) {		
				resetGame();			
				System.out.println("ChessGameMessage.MT_ACCEPT_CHALLENGE BLACK");
				joinRoom(gm.roomId, BLACK_INDEX);
				pendingChallenge = gm;
			}
		}

		callbacks.onChallengesClosed(gm.white);
		callbacks.onChallengesClosed(gm.black);		
	}
	
	/**
	 * Allowed only at a table, where seat -1 is always accepted. A real seat must be empty,
	 * and a status-0 state must name the requester for that same seat: a player named as white may
	 * take seat 0 but not seat 1.
	 */
	public boolean isJoinAllowed(String player_name, int seat) {
		if (getClient().getSession().getRoomType() == RoomInfo.TABLE) {
			if (seat == -1) {
				return true;
			}
			if (getClient().getSeatedPlayers()[seat] == null) {
		        if (game.state != null) {
		        	if (game.state.result == GameRecord.RESULT_NO_RESULT) {		        	
		        		if (game.state.whitePlayer.equals(player_name)) {
		        			if (seat == WHITE_INDEX) {
		        				return true;	
		        			}
		        		}
		        		if (game.state.blackPlayer.equals(player_name)) {
		        			if (seat == BLACK_INDEX) {
		        				return true;
		        			}		        			
		        		}
		        	}
		        }
			}
		}
		return false;
	}

	/**
	 * Nothing is sent without a target. The challenge bytes are wrapped with writeBytes so that
	 * the receiver's readBytes in ChessMessageHandler can recover them.
	 */
	public void sendChallenge(Challenge challenge) {
		if (challenge.who == null) {
			return;
		}
		byte [] bytes = challenge.write();
	    final DataBuffer buffer = new DataBuffer(4 + bytes.length);	    
	    buffer.writeBytes(bytes);
	    buffer.finish();
	    sendTo ( GameMessageType.MT_CHALLENGE, buffer.data, challenge.who );
	}

	/**
	 * Same framing as sendChallenge, but sent to everyone in the room.
	 */
	public void broadcastChallenge(Challenge challenge) {
		byte [] bytes = challenge.write();
        final DataBuffer buffer = new DataBuffer(4 + bytes.length);
        buffer.writeBytes(bytes);
        buffer.finish();
        broadcast ( GameMessageType.MT_CHALLENGE, buffer.data );
	} 
	
	/**
	 * Broadcast so that both named players receive it; each one picks its seat by name in
	 * handleAcceptance.
	 */
	public void broadcastAcceptance(final ChallengeAccept message) {
		byte [] bytes = message.write();		
	    final DataBuffer buffer = new DataBuffer(4 + bytes.length);	    
	    buffer.writeBytes(bytes);
	    buffer.finish();			
		broadcast ( GameMessageType.MT_ACCEPT_CHALLENGE, buffer.data );
	}
	
	/**
	 * A rematch offer is sent only outside a tournament, a challenge is pending and an
	 * opponent is seated; pendingChallenge is cleared only when the message goes out.
	 */
	public void offerRematch() {
		if (getClient().getSession().getParentRoomType() == RoomInfo.TOURNAMENT) {
			return;
		}
		final String opponent_name = getOpponentName();
		if (pendingChallenge != null && opponent_name != null) {			
			final DataBuffer buffer = new DataBuffer(0);			
			this.sendTo(GameMessageType.MT_LEAVE, buffer.data, opponent_name);
			pendingChallenge = null;
		}
	}
	
	/**
	 * The colours are swapped so that each player takes the other side. A new room is published
	 * with the same time control, and the accept is broadcast; when offline, roomId is null but
	 * the broadcast is still attempted.
	 */
	public void acceptRematch() {
		if (pendingChallenge != null) {
			// Swap white and black
			final String p = pendingChallenge.white;
			pendingChallenge.white = pendingChallenge.black;
			pendingChallenge.black = p;
			final ClockTime t = new ClockTime();
			t.fromBytes(pendingChallenge.time);
			pendingChallenge.roomId = publishGame(t);
			
			broadcastAcceptance(pendingChallenge);
			pendingChallenge = null;
		}
	}
	
	public long getScoreOf(String name, int index) {		
		return getScore( findPlayer(name), index);
	}
	
	/**
	 * Index 0 gives the bullet rating, 1 the blitz and 2 the standard rating, the TimeControls
	 * categories; any other index returns -1.
	 */
	public long getScore (Player target_player, int index) {
		long result = -1;
        PlayerCard card = getPlayerCard(target_player);		
		if (index == 0) {
			result = card.bulletRating;
		}
		if (index == 1) {
			result = card.blitzRating;
		}		
		if (index == 2) {
			result = card.standardRating;
		}
		return result;
	}
	
	public PlayerCard lookupPlayerCard(String name) {
		final Player player = findPlayer(name);
		System.out.println("ChessGame.get_player_card, player :" + player);
        return getPlayerCard(player);
	}
	
	/**
	 * Each call decodes the player's card bytes into a new PlayerCard through HeaderSerializer;
	 * nothing is cached.
	 */
	public PlayerCard getPlayerCard (Player player) {
		DataBuffer data_buffer = new DataBuffer(player.getCardData());
		HeaderSerializer player_card_serializer = new HeaderSerializer(new PlayerCard());
		player_card_serializer.read(data_buffer);
		return player_card_serializer.card;
	}

	public void onChallengeReceived(Challenge challenge) {
		System.err.println("ChessGame,. received_challenge, challenge: " + challenge);
		System.err.println("ChessGame,. received_challenge, chess_requests_callback: " + callbacks);
		callbacks.onChallenge(challenge);
	}

	public void onChallengeAccepted(ChallengeAccept message) {
		handleAcceptance(message);		
	}

	public void notifyChallengesWithdrawn(String player_name) {
		callbacks.onChallengesClosed(player_name);
	}

	public void notifyRematchOffer(String player_name) {
		callbacks.onRematchOffer(player_name);
	}

	public void notifyDrawOffer(String player_name) {
		callbacks.onDrawOffer(player_name);
	}

	public void setTournament(TournamentResult tournament) {
		this.tournament = tournament;
	}

	/**
	 * Challenges made by this user are ignored. Colour 0 is replaced at random by 1 or 2. With
	 * colour 1 the challenger plays white, and with colour 2 the challenger plays black. A room is
	 * then published with the challenge's time, and the acceptance is broadcast.
	 */
	public void acceptChallenge(Challenge challenge) {
        if (!challenge.challenger.equals(getClient().getUserName())) {
        	
            final ChallengeAccept gm = new ChallengeAccept();

            int color = challenge.color;
            if (color == 0) {
                final boolean random = new Random().nextBoolean();
                color = (random ? 1 : 2);
            }
            
            if (color == 1) {
                gm.white = challenge.challenger;
                gm.black = getClient().getUserName();
            } else if (color == 2) {
                gm.black = challenge.challenger;
                gm.white = getClient().getUserName();
            }
            
            final ClockTime t = new ClockTime();
            t.fromBytes(challenge.time);
            gm.roomId = publishGame(t);
            gm.time = challenge.time;

            broadcastAcceptance(gm);
        }
	}

	public void withdrawChallenges() {
		DataBuffer buffer = new DataBuffer(12);
		buffer.writeString(getClient().getUserName());
		buffer.finish();
		broadcast(GameMessageType.MT_PLAYER_NAME, buffer.data);
	}
	
	/**
	 * Seat 0 is checked before seat 1; the result is -1 when this client is not seated or there is
	 * no seat array.
	 */
	public int getMySeat() {
		int seat = -1;		
        final Player[] players = getClient().getSeatedPlayers();
        if (players != null) {
            if (players[WHITE_INDEX] != null && getClient().getUserName().equals(players[WHITE_INDEX].getName())) {
                return WHITE_INDEX;
            } else if (players[BLACK_INDEX] != null && getClient().getUserName().equals(players[BLACK_INDEX].getName())) {
                return BLACK_INDEX;
            }
        }		
		return seat;
	}

	public Player findPlayer(String name) {
		PlayerEntry mapped = getClient().findEntry(name);
		if (mapped != null) {
			return mapped.getPlayer();
		}
		return null;		
	}
	
	/**
	 * Ranks rooms by the higher of their two players' scores, highest first, and a room with an
	 * empty seat counts as 0. Example: room A has ratings of 1500 and 1200, so its score is 1500;
	 * room B has 1300 and 1700, so its score is 1700. The comparator returns 1700 - 1500 = 200, so
	 * B sorts before A. Ties, or a null players array, fall through to the titles.
	 */
	public class ScoreComparator implements Comparator {

        int scoreIndex;
        public ScoreComparator(int score_index) {
        	this.scoreIndex = score_index;
        }
        
        public int compareEntries(RoomInfo e1, RoomInfo e2) {

        	int max_score_1 = 0;
        	int max_score_2 = 0;
        	
        	if (e1.players != null && e2.players != null) {
        		
        		if (e1.players[WHITE_INDEX] != null && e1.players[BLACK_INDEX] != null) {
        			int white_score = (int) getScore (e1.players[WHITE_INDEX], scoreIndex);
        			int black_score = (int) getScore (e1.players[BLACK_INDEX], scoreIndex);     			
            		max_score_1 = (white_score > black_score) ? white_score : black_score;
        		} 
            	if (e2.players[WHITE_INDEX] != null && e2.players[BLACK_INDEX] != null) {
        			int white_score = (int) getScore (e2.players[WHITE_INDEX], scoreIndex);
        			int black_score = (int) getScore (e2.players[BLACK_INDEX], scoreIndex);     			
            		max_score_2 = (white_score > black_score) ? white_score : black_score;
            	}
        		if (max_score_1 != max_score_2) {
        			return max_score_2 - max_score_1;
        		}        		
        	}
        	
        	// A null title is compared as "0".
        	String d1 = e1.title;
        	String d2 = e2.title;
        	
        	if (d1 == null) {
        		d1 = "0";
        	}
        	if (d2 == null) {
        		d2 = "0";
        	}
        	
        	// A room other than a table is compared as "0" too.
        	if (e1.type != RoomInfo.TABLE) {
        		d1 = "0";
        	}
        	if (e2.type != RoomInfo.TABLE) {
        		d2 = "0";
        	}
        	
        	return d1.compareToIgnoreCase(d2);
        }

		@Override
		public int compare(Object arg0, Object arg1) {			
			return compareEntries( (RoomInfo) arg0, (RoomInfo) arg1);
		}

	}
	
	/**
	 * Orders players by descending score, then by name ignoring case.
	 */
	class PlayerComparator implements Comparator {
        int scoreIndex;

        public PlayerComparator(int score_index) {
        	this.scoreIndex = score_index;
        }
        
		public int comparePlayers(PlayerEntry e1, PlayerEntry e2) {			
			long score1 = getScore(e1.getPlayer(), scoreIndex);
			long score2 = getScore(e2.getPlayer(), scoreIndex);			
			if (score1 != score2) {
				return ((int)score2 - (int)score1);
			}
			return e1.getName().compareToIgnoreCase(e2.getName()); 
		}

		@Override
		public int compare(Object arg0, Object arg1) {
			return comparePlayers( (PlayerEntry) arg0, (PlayerEntry) arg1);
		}

	}

	/**
	 * An allowed request admits the player at the requested seat of the session's table; a refused
	 * one is rejected through the controller.
	 */
	@Override
	public void onJoinRequest(String player_name, long seat) {

		boolean join_allowed = isJoinAllowed(player_name, (int) seat);
		
		System.out.println("MT_JOIN_REQ: " + join_allowed);
		System.out.println("MT_JOIN_REQ, s: " + player_name);
		System.out.println("MT_JOIN_REQ, c: " + seat);

		if (join_allowed) {
			// A watcher may be admitted before any game state exists.
			if (game.state != null) {
				System.out.println("MT_JOIN_REQ, game_play.game_state.white: " + game.state.whitePlayer);
				System.out.println("MT_JOIN_REQ, game_play.game_state.black: " + game.state.blackPlayer);
			}
			admitPlayer (player_name, getClient().getSession().getTableId(), (int) seat, "");
		} else {
			controller.rejectJoin(player_name, (int) seat);
		}
	}

	@Override
	public void onBusyChanged(boolean arg0) {
		controller.setBusy(arg0);
	}
	
	/**
	 * The room is handed to the game only when it is a table and has a players array.
	 */
	@Override
	public void onRoomUpdated() {
		RoomInfo room_info = getClient().getRoom();	
		if (room_info.type == RoomInfo.TABLE) {
			if (room_info.players != null) {
				game.onRoomUpdated(room_info);				
			}
		}		
	}
}
