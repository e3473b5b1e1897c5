/*
 * Runs one two-player game on the client, keeping the board, the shared GameRecord and both
 * players' rating cards in step with the room. The host creates the record once every seat is
 * filled (handleRoomJoin, then startGame) and broadcasts it. Every client accepts only newer
 * records in onGameState, replays the new moves onto its board, and starts or stops the
 * ChessTimer. Local moves pass through tryMove, playAt and applyMove, which update the board, the
 * position history and the result; sendState then bumps the version counter so peers accept the
 * record. onTick runs the clocks and the abandonment checks, and once a result is set the winning
 * client reports ratings through sendResult.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.online.core.ServerMessage;
import com.evnovo.online.core.Player;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.messages.OutgoingMessage;
import com.evnovo.online.core.messages.ResultMessage;
import com.evnovo.online.core.util.IdGenerator;
import com.evnovo.io.DataBuffer;
import com.evnovo.game.model.ClockTime;
import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.GameRecord.Move;
import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.game.model.TimeControls;
import com.evnovo.jc.flips.Position;

import java.util.ArrayList;

/**
 * Serves as the callback of the ChessTimer it creates in onGameState, which is how onTick gets
 * called.
 */
public class GamePlay implements ChessTimer.TimerCallback {
	public static int timeTolerance = 100;
	ChessGame session;
	private Position board;
	/**
	 * When true, initState seats the second name from session.getPlayerNames() as white.
	 */
	boolean colorSwapped;
	/**
	 * Current shared record; onGameState replaces it wholesale with each accepted record, and its
	 * version counter is what sendState(true) bumps.
	 */
	public GameRecord state;
	public PlayerCard whiteStats;
	public PlayerCard blackStats;
	/**
	 * -1 when no effect is pending; otherwise the move kind of the single newest move replayed by
	 * onGameState, or 3 when that move's playAt returned 1 or 3.
	 */
	public int lastAction = -1;
	/**
	 * The board stops announcing the result and playing sounds while this is set; nothing sets it.
	 */
	public boolean paused;
	/**
	 * Guards sendResult so a client reports a finished game at most once; it is set at once when
	 * the first record seen is already finished.
	 */
	public boolean resultSent = false;
	ChessTimer timer;
	/**
	 * Grace countdown in milliseconds used by onTick when seats are empty: refilled to 30000 while
	 * both seats are taken, lowered by 100 per tick otherwise, so it runs out after 300 ticks.
	 */
	public int disconnectTimeout = 30000;
	public PositionHistory positions;
	private static final int MAX_MOVES = 99;
	/**
	 * Move count at the last move of kind 2 or 3; applyMove measures the MAX_MOVES draw from here.
	 */
	private int resetIndex = 0;
	
	public GamePlay(ChessGame session) {
		this.session = session;
	}
	
	public Position getBoard() {
		return this.board.copy();
	}
	
	/**
	 * Side to move from move-count parity, 0 for white after an even count and 1 for black; -1
	 * before any record exists, which matches no seat.
	 */
	public int sideToMove() {
		if (this.state == null) return -1;
		return this.state.moves.size() % 2; 
	} 
	
	
	
	/**
	 * A seat of -1 means not seated, so spectators never have the turn.
	 */
	public boolean isMyTurn() {
		if (session.getMySeat() == -1) return false;
		if (this.sideToMove() == this.getMySide()) return true;
		return false;
	}

	/**
	 * The seat number is used directly as the side and compared against sideToMove()'s 0 or 1.
	 */
	public int getMySide() {
		return session.getMySeat();
	}

	public void onRoomUpdated(RoomInfo room) {
		Player[] players = room.players;
		this.handleRoomJoin(players);
	}
	


	/**
	 * Sends the whole record as message type 30 to the current room. With true, the version rises
	 * first so receivers treat it as newer; with false the same version goes out, and only clients
	 * holding no record apply it. A finished record is also reported from here (reportResult).
	 */
	public void sendState(boolean incrementCounter) {
 		if (incrementCounter && state.version != null) {
			state.version +=1;
		}
		byte[] data = state.toBytes();
		session.sendMessage(GameMessageType.MT_GAME_MESSAGE, data, session.getConnection().getRoom().getId());
		if (state.result != 0) {
			reportResult();
		}
	}
	
	
	/**
	 * Computes both rating values from the result score, sends them as message 92, writes them
	 * into both cards and the session board, and saves games ending in 1, 2 or 3; any exception is
	 * printed with both names and cards and then swallowed.
	 */
	public void sendResult() {
		System.out.println("GAME PLAY, SEND RESULT: "+this.state.result);
		try {
	        ResultMessage result = new ResultMessage();
	        result.blackName = state.blackPlayer;
	        result.whiteName = state.whitePlayer;
	        result.result = state.result;
	        int cat = TimeControls.categoryOf(state.timeControl);
	        long whiteNewRating = TimeControls.newRating((int)whiteStats.getRating(cat), (int)blackStats.getRating(cat), resultScore(state.result));
	        // Black's score is the complement of white's, so a draw rates both sides at 0.5 and
	        // result 2 gives white 0.0 and black 1.0.
	        long blackNewRating = TimeControls.newRating((int)blackStats.getRating(cat), (int)whiteStats.getRating(cat), 1.0d-resultScore(state.result));
	        // The new ratings are sent as they are, and updateStats stores them directly
	        // in the cards' rating fields.
	        result.whiteRating = (int)whiteNewRating;
	        result.blackRating = (int)blackNewRating;
	        byte[] bytes = result.toBytes();
	        String roomId = session.getConnection().getRoom().getId();
	        OutgoingMessage msg = new OutgoingMessage(92,
	        		session.getConnection().getPlayerId(), roomId, bytes);
	        session.sendPacket(msg);
	        
	        updateStats(result, state.whitePlayer, whiteStats);
	        updateStats(result, state.blackPlayer, blackStats);
	        this.session.ratingStore.storeRatings(state.whitePlayer, whiteStats.bulletRating, whiteStats.blitzRating,
			        whiteStats.standardRating);
	        this.session.ratingStore.storeRatings(state.blackPlayer, blackStats.bulletRating, blackStats.blitzRating,
			        blackStats.standardRating);
	        
	        // Only codes 1 to 3 are saved, so a result such as 4 is reported but not stored.
	        if (result.result == 1 || result.result == 2 || result.result == 3) {
	        	session.gameArchive.submit(state, state.gameId);
	        }
	        
		} catch (Exception ex) {
			System.out.println("game_state.white: "+state.whitePlayer);
			System.out.println("game_state.black: "+state.blackPlayer);
			System.out.println("white_info: "+this.whiteStats);
			System.out.println("black_info: "+this.blackStats);
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * The category from timeControl picks the bullet (0), blitz (1) or standard (2) fields, and
	 * black's counts are mirrored, so result 1 is a white win and a black loss. Whatever the
	 * category, the card is then serialized into a 64-byte buffer and sent to playerId.
	 */
	private void updateStats(ResultMessage result, String playerId, PlayerCard card) {
		if (playerId.equals(result.whiteName)) {
			int cat = TimeControls.categoryOf(state.timeControl);
			if (cat == 0) {
				card.bulletRating = result.whiteRating;
				if (result.result == 1) card.bulletWins +=1;
				if (result.result == 2) card.bulletLosses +=1;
			    if (result.result == 3) card.bulletDraws +=1;
			} if (cat == 1) {
				card.blitzRating = result.whiteRating;
				if (result.result == 1) card.blitzWins +=1;
				if (result.result == 2) card.blitzLosses +=1;
				if (result.result == 3) card.blitzDraws +=1;
			} if (cat == 2) {
				card.standardRating = result.whiteRating;
				if (result.result == 1) card.standardWins +=1;
				if (result.result == 2) card.standardLosses +=1;
				if (result.result == 3) card.standardDraws +=1;
			} 
			
		}
		
		// Not an else: if one id is both white and black, both branches run on the same card.
		if (playerId.equals(result.blackName)) {
			int cat = TimeControls.categoryOf(state.timeControl);
			if (cat == 0) {
				card.bulletRating = result.blackRating;
				if (result.result == 1) card.bulletLosses +=1;
				if (result.result == 2) card.bulletWins +=1;
			    if (result.result == 3) card.bulletDraws +=1;
			} if (cat == 1) {
				card.blitzRating = result.blackRating;
				if (result.result == 1) card.blitzLosses +=1;
				if (result.result == 2) card.blitzWins +=1;
				if (result.result == 3) card.blitzDraws +=1;
			} if (cat == 2) {
				card.standardRating = result.blackRating;
				if (result.result == 1) card.standardLosses +=1;
				if (result.result == 2) card.standardWins +=1;
				if (result.result == 3) card.standardDraws +=1;
			} 
			
		}
		
		 HeaderSerializer serializer = new HeaderSerializer(card);
		 DataBuffer buffer = new DataBuffer(64); 
		 serializer.write(buffer);
		 this.session.sendBytes(playerId, buffer.data);
	       
	}
	
	// score of white for a result code: 1 white wins, 2 black wins, 3 draw
	private double resultScore(long resultCode) {
		if (resultCode == 1) return 1.0d;
		if (resultCode == 2) return 0.0d;
		if (resultCode == 3) return 0.5d;
		// Any other code, such as 4, scores 0 for white, which gives black 1.0 in sendResult.
		return 0.0d;
	}
	
	/**
	 * Returns white's rating for the game's time category; 0 when the card is missing or reading
	 * it throws.
	 */
	public long getWhiteRating() {
		try {
			if (this.whiteStats == null) {
				return 0;
			}
			int cat = TimeControls.categoryOf(this.state.timeControl);
			return this.whiteStats.getRating(cat);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Stores the value as white's rating in the current category; a missing state or card only
	 * prints a stack trace.
	 */
	public void setWhiteRating(int rating) {
		try {
			int cat = TimeControls.categoryOf(this.state.timeControl);
			this.whiteStats.setRating(cat, rating);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Same lookup as getWhiteRating, on blackStats.
	 */
	public long getBlackRating() {
		try {
			if (this.blackStats == null) {
				return 0;
			}
			int cat = TimeControls.categoryOf(this.state.timeControl);
			return this.blackStats.getRating(cat);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			return 0;
		}
	}
	
	public void setBlackRating(int rating) {
		try {
			int cat = TimeControls.categoryOf(this.state.timeControl);
			this.blackStats.setRating(cat, rating);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	
	public synchronized void onGameState(ServerMessage packet) {
		GameRecord game = new GameRecord();
		
		game.fromBytes(packet.getPayload());
		// Once a game is loaded, records for any other game are ignored.
		if (this.state != null && this.state.gameId != game.gameId) {
			return;
		}
		// Returning here also keeps the hex parse below from running on this non-hex id.
		if ("MAIN_ROOM".equals(session.getConnection().getRoom().getId()) ) {
			return;
		}
		// Room ids are the game id in hex, as initState assigns it; room "1f" carries gameId 31.
		long roomId = Long.parseLong(session.getConnection().getRoom().getId(), 16);
		if (game.gameId != roomId) { 
			return;
		}
		
		// Version check: holding version 5, an incoming 5 or lower is dropped and 6 is applied.
		if (game.version != null && this.state != null && this.state.version >= game.version)
			return;
		
		// Joining a game that already has a result must not report it again.
		if (this.state == null && game.result != 0) {
			resultSent = true;
		}
		
		
		// Only moves from offset onward are replayed; offset 0, which includes the first record,
		// rebuilds the board from the start position.
		int offset = 0;
		if (this.state != null) { 
			offset = this.state.firstDifference(game);
		}
		if (offset == 0) { 
			this.initBoard();
		}
		this.lastAction = -1;
		// Effects are kept only when exactly one move is new, so a bulk replay after joining
		// leaves lastAction at -1.
		boolean shouldShowEffects = (game.moves.size() - offset == 1);
		for (int i = offset; i < game.moves.size(); i++) {
			Move m = game.moves.get(i);
			int moveKind = this.session.game.moveKindOf(m.from, m.to);
			
			if (shouldShowEffects)
				this.lastAction = moveKind;
			// The piece code is read from the from square before playAt clears it; kinds 8 and 9
			// use the move's promoted piece instead.
			int piece = this.board.getBoard().findAnySlot(m.from);
			if (moveKind == 8 || moveKind == 9)
				piece = m.piece;
			// Turn comes from the move index, even for white and odd for black. this.state is
			// still the previous record here, so playAt's addMove and any result it sets land on
			// that old record, which the assignment below discards.
			int result = this.playAt(piece,  m.from, m.to, moveKind, i%2);
			if (shouldShowEffects && (result == 3 || result == 1)) {
				this.lastAction = 3;
			}
		}
		if (session.getMySeat() != -1 && this.state != null && (Math.abs(this.state.whiteTimeLeft - game.whiteTimeLeft) <= GamePlay.timeTolerance) ) {
			Math.abs(this.state.blackTimeLeft - game.whiteTimeLeft);
		}
		this.state = game;
		loadCards();
		
		// An unfinished game needs a running timer, so a new one is made when none exists or the
		// last one stopped; onTick counts 100 ms per tick, matching the 100 given here.
		if (state.result == 0) {
			if (timer == null || timer.stopped) {
				timer = new ChessTimer(100, this);
				timer.startTimer();
			}
		} else { 
			reportResult();
		}
		
	}
	
	/**
	 * Runs on every client for the finished record, whether it came in or this client sent it, so
	 * the client that ended the game reports too when it is the one to.
	 */
	private void reportResult() {
		if (timer != null) { 
			timer.stopTimer();
		}
		
		// Exactly one client reports: the winner's, or white's on a draw. Any other code, such
		// as 4, leaves winnerId null and only marks the result as sent.
		String winnerId = null; 
		if (state.result == 1) winnerId = state.whitePlayer;
		if (state.result == 2) winnerId = state.blackPlayer;
		if (state.result == 3)  winnerId = state.whitePlayer;
		
		if (winnerId != null && winnerId.equals(session.getConnection().getPlayerId())) { 
			if (!resultSent) {
				session.setActive(false, false);
				this.sendResult();
				resultSent = true;
			}
		} else { 
			resultSent = true;
		}
	}
	
	/**
	 * Newest move of the record, or null before any record or move.
	 */
	public Move getLastMove() {
		Move move = null;
		if (this.state == null ) return move;
		if (this.state.moves.size() > 0) {
			move = this.state.moves.get(this.state.moves.size()-1);
		}
		return move;
	}

	/**
	 * -1 when the game is already decided or playAt rejects the move. On success the time
	 * control's increment, clock.seconds times 1000 ms (2 seconds add 2000), goes to the clock of
	 * this seat, the side that moved, before the record is broadcast with a bumped version.
	 */
	public int tryMove(int piece, int from, int to, int moveKind) {
		if (this.state.result != 0) return -1;
		int result = this.playAt(piece, from, to, moveKind, this.sideToMove());
		if (result >= 0) {
			ClockTime clock = TimeControls.decodeBytes(state.timeControl);
			if (this.getMySide() == 0) {
				this.state.whiteTimeLeft += clock.seconds * 1000;
			} else { 
				this.state.blackTimeLeft += clock.seconds * 1000;
			}
			this.sendState(true);
		}
		return result;
	}
	
	/**
	 * Runs once per 100 ms tick. In order it checks for both seats empty, a vanished opponent and
	 * flag falls; each sets a result, stops the timer and broadcasts. Otherwise it takes 100 ms
	 * from the side to move and notifies the listener.
	 */
	@Override
	public void onTick() {
		
		Player[] players = session.getConnection().getPlayers();
		if (players == null) {
			return;
		}
		if (this.state == null) return;
		if (this.state.result != 0) {
			return;
		}
		// Outside room type 11 nothing runs until two moves exist, so neither clock moves before
		// each side has moved once.
		if ((session.getConnection().getRoom().getType() != 11) && this.state.moves.size() < 2) {
			return;
		}
		
		// A full room refills the grace; with a seat empty it drains only in room type 11 or once
		// a move exists.
		if ((players[0] != null) && players[1] != null) {
			this.disconnectTimeout = 30000;
		} else if (session.getConnection().getRoom().getType() == 11 || this.state.moves.size() > 0){
			this.disconnectTimeout -= 100;
		}
		
		
		// Both seats are empty and the grace is spent: the game ends with result 4, reason 0, if
		// the session allows starting a game.
		if ((players[0] == null) && (players[1] == null)
				&& (this.disconnectTimeout <= 0) && session.isRoomHost()) {
			timer.stopTimer();
			this.state.result = GameRecord.RESULT_ABORTED;
			this.state.reason = GameRecord.REASON_NONE;
			sendState(true);
			return;
		}
		
		
		String opponentName = session.getOpponentName();
		int mySeat = session.getMySeat();
		// The opponent has been gone past the grace, so this seat's colour wins with reason 3;
		// seat 0 gives result 1.
		if ( (mySeat != -1) 
				&& (opponentName == null) && (this.disconnectTimeout <= 0)) { 
			timer.stopTimer();
			if ( getMySide() == 0 ) { 
				this.state.result = GameRecord.RESULT_WHITE_WINS;
				this.state.reason = GameRecord.REASON_LOST_ON_TIME;
				System.out.println("LOST_ON_TIME, a");
			} else { 
				this.state.result = GameRecord.RESULT_BLACK_WINS;
				this.state.reason = GameRecord.REASON_LOST_ON_TIME;
				System.out.println("LOST_ON_TIME, b");
			}
			sendState(true);
			return;
		} 
		
 
		// Flags are checked by the client whose turn it is, or by any seated client once the
		// opponent is gone or either clock is 12000 ms or more below zero. White's flag is tested
		// first, and if the other side passes hasInsufficientMaterial the game is a draw with reason 7
		// instead of a loss.
		if (mySeat != -1 && (this.isMyTurn() || opponentName == null || this.state.whiteTimeLeft <=-12000 || this.state.blackTimeLeft <= -12000)) {
			if (this.state.whiteTimeLeft <= 0) {
				timer.stopTimer();
				if (hasInsufficientMaterial(1)) {
					this.state.result = GameRecord.RESULT_DRAW;
					this.state.reason = GameRecord.REASON_INSUFFICIENT_MATERIAL;
				} else {
					this.state.result = GameRecord.RESULT_BLACK_WINS;
					this.state.reason = GameRecord.REASON_LOST_ON_TIME;
					System.out.println("LOST_ON_TIME, c");
				}
				this.sendState(true);
				return;
			} else if (this.state.blackTimeLeft <= 0) {
				timer.stopTimer();
				if (hasInsufficientMaterial(0)) {
					this.state.result = GameRecord.RESULT_DRAW;
					this.state.reason = GameRecord.REASON_INSUFFICIENT_MATERIAL;
				} else { 
					this.state.result = GameRecord.RESULT_WHITE_WINS;
					this.state.reason = GameRecord.REASON_LOST_ON_TIME;
					System.out.println("LOST_ON_TIME, d");
				}
				this.sendState(true);
				return;
			}
		}
		
		// Only the running clock loses 100 ms; ticks that returned above never reach this.
		if (sideToMove() == 0)
			state.whiteTimeLeft -= 100;
		if (sideToMove() == 1)
			state.blackTimeLeft -= 100;
		
		if (session.clockListener != null) { 
			session.clockListener.onClockTick();
		}
		
	}
	
	
	public boolean isGameOver() {
		if (state != null && state.result != 0) { 
			return true;		
		}
		return false;
	}
	
	/**
	 * Only the host acts. With no record and every seat filled it starts a game and broadcasts the
	 * first version; with a record it resends the same version so a client holding none can load
	 * it.
	 */
	private void handleRoomJoin(Player[] players) {
		String hostId = session.getConnection().getRoom().getHostId();
		String localId = session.getConnection().getPlayerId();
		boolean shouldBroadcast = localId.equals(hostId);

		if (shouldBroadcast) {

			if (this.state == null) {
				if (allReady(players)) {
					System.out.println("GamePlay.room_connected");
					session.setActive(true, false);
					startGame();
					this.sendState(true);
				}
			} else {
				sendState(false);
			}
		}
	}

	/**
	 * Same host-only logic as handleRoomJoin, except that a finished game is resent before any
	 * other check.
	 */
	private void handleRoomChanged(Player[] players) {
		String hostId = session.getConnection().getRoom().getHostId();
		String localId = session.getConnection().getPlayerId();
		boolean shouldBroadcast = localId.equals(hostId);
		boolean gameFinished = (this.state != null && state.result != 0);
		if (gameFinished && shouldBroadcast) {
			this.sendState(false);
			return;
		}
		if (this.state == null) {
			if (shouldBroadcast && allReady(players)) {
				System.out.println("GamePlay.room_connected");
				session.setActive(true, false);
				startGame();
				this.sendState(true);
			}
		} else if (this.state != null) {
			if (shouldBroadcast) {
				this.sendState(false);
				return;
			}
		}
	}

	/**
	 * False for a null array or any empty seat; an empty array counts as ready.
	 */
	private boolean allReady(Player[] players) {
		if (players == null)
			return false;
		boolean allReady = true;
		for (int i = 0; i < players.length; i++) {
			if (players[i] == null) {
				allReady = false;
			}
		}
		return allReady;
	}
	
	private void startGame() {
		initState();
		initBoard();
		loadCards();
	}
	
	/**
	 * Each card is built once, from the first record, received or started here, in which the
	 * session can find that player.
	 */
	private void loadCards() {
		if (this.whiteStats == null) {
			Player p1 = session.findPlayer(this.state.whitePlayer);
			if (p1 != null) {
		        this.whiteStats = session.getPlayerCard(p1);
			}
		}
		
		if (this.blackStats == null) {
			Player p1 = session.findPlayer(this.state.blackPlayer);
			if (p1 != null) {
		        this.blackStats = session.getPlayerCard(p1);
			}
		}
	}

	
	/**
	 * Replaces the history and board with the start position, stored as history entry 0; the
	 * move-limit base returns to 0 only when the current record has no moves.
	 */
	private void initBoard() {
		this.positions = new PositionHistory();
		if (this.state != null && this.state.moves.size() == 0) this.resetIndex = 0;
		this.board = new Position();
		
		this.board.computeStatus(0);
		// goFirst on the empty history returns its start position, which becomes entry 0 with the
		// cursor on it.
		this.positions.addPosition(this.positions.goFirst());
		
	}

	/**
	 * Names come from the session in seat order and are swapped when colorSwapped is set; gameId
	 * is the hex room id that onGameState checks against.
	 */
	private void initState() {
		this.state = new GameRecord();
		String[] players = session.getPlayerNames();
		if (colorSwapped) {
			this.state.blackPlayer = players[0];
			this.state.whitePlayer = players[1];
		}  else {
			this.state.whitePlayer = players[0];
			this.state.blackPlayer = players[1];
		}
		
		IdGenerator.newRoomId(this.state.whitePlayer+this.state.blackPlayer);
		
		long roomId = Long.parseLong(session.getConnection().getRoom().getId(), 16);
		this.state.gameId = roomId;
		this.state.timeControl = session.getTimeControl();
		ClockTime clock = TimeControls.decodeBytes(state.timeControl);
		// Starting clocks in milliseconds from the time control's minutes; 5 minutes gives 300000.
		state.whiteTimeLeft = clock.minutes * 60 *1000;
		state.blackTimeLeft = clock.minutes * 60 *1000;
		// alternate colours for the next game
		this.colorSwapped = !this.colorSwapped;
		
	}

	public int moveKindOf(int from, int to) {
		return this.board.moveKind(from, to);
	}
	
	
	/**
	 * Judges the position for turn, the side now to move, and writes any ending into the record;
	 * later checks overwrite earlier ones, so the last matching reason stands. With no record, as
	 * when a record is first replayed, it only adds the position to the history and returns
	 * computeStatus's value.
	 */
	private int applyMove(int turn) { 
		
		int result = this.board.computeStatus(turn);
		
		if (this.state == null) {
			positions.addPosition(this.board.getBitboards());
			return result;
		}
		// Status 1 means the side to move lost: turn 0 gives result 2 (black wins) and turn 1
		// gives result 1.
		if (result == 1) { 
			if (turn == 0) this.state.result = GameRecord.RESULT_BLACK_WINS;
			else  this.state.result = GameRecord.RESULT_WHITE_WINS;
			this.state.reason = GameRecord.REASON_MATE;
		} 
		
		if (result == 2) { 
			this.state.result = GameRecord.RESULT_DRAW;
			this.state.reason = GameRecord.REASON_STALEMATE;
		}
		
		// Exact count of moves since resetIndex, taken before this move is added: with resetIndex
		// 10 it fires while 109 moves are recorded, on the 110th move.
		if (this.state.moves.size()-resetIndex == MAX_MOVES) { 
			this.state.result = GameRecord.RESULT_DRAW;
			this.state.reason = GameRecord.REASON_50_MOVES_RULE;
		}
		
		// Checked before the current position is added, so two earlier matches make this its third
		// occurrence.
		if (this.hasRepeatedPosition()) { 
			this.state.result = GameRecord.RESULT_DRAW;
			this.state.reason = GameRecord.REASON_REPETITION;
		}
		
		positions.addPosition(this.board.getBitboards());
		if (bothHaveInsufficientMaterial()) { 
			this.state.result = GameRecord.RESULT_DRAW;
			this.state.reason = GameRecord.REASON_INSUFFICIENT_MATERIAL;
		}
		return result;
	}
	
	public void setResult(int result, int reason) {
		if (this.state != null) { 
			this.state.result = result;
			this.state.reason = reason;
		}
	} 
	
	// bishops are counted by the colour of the square they stand on
	private boolean hasInsufficientMaterial(int turn) {
		long[] s = this.board.getBoard().state;
		if ((s[8+turn] | s[6+turn] | s[0+turn]) != 0) return false;
		if (Long.bitCount(s[2+turn]) > 1) return false;
		long mBishops = s[4+turn];
		if (Long.bitCount(s[2+turn]) > 0 && mBishops != 0) return false;
		
		int numberOfLight = 0;
		int numberOfDark = 0;
		while (mBishops != 0) {
			long lOneBit = Long.highestOneBit(mBishops);
			// numberOfLeadingZeros gives 63 minus the bit index, and rank plus file from it
			// carries the square-colour parity: bit 63 gives i 0 and p 0 (light), bit 62 gives p 1
			// (dark), and bit 55 gives i 8 and p 1 (dark).
			long i = Long.numberOfLeadingZeros(mBishops);
			long p = (i%8)+(i/8);
			if (p%2 == 0) numberOfLight += 1; else numberOfDark +=1;
			// Clearing the highest bit each pass makes one pass per set bit.
			mBishops ^= lOneBit;
		}
		if (numberOfLight == 0 || numberOfDark == 0) return true;
		
		return false;
	}
	
	/**
	 * Same test as hasInsufficientMaterial over both sides' arrays 0 to 9 combined; applyMove declares a
	 * draw with reason 7 when it holds.
	 */
	private boolean bothHaveInsufficientMaterial() {
		long[] s = this.board.getBoard().state;
		if ((s[8] | s[9] | s[6] | s[7] | s[0] | s[1]) != 0) return false;
		if (Long.bitCount(s[2] | s[3]) > 1) return false;
		long mBishops = s[4] | s[5];
		if (Long.bitCount(s[2] | s[3]) > 0 && mBishops != 0) return false;
		
		int numberOfLight = 0;
		int numberOfDark = 0;
		while (mBishops != 0) {
			long lOneBit = Long.highestOneBit(mBishops);
			long i = Long.numberOfLeadingZeros(mBishops);
			long p = (i%8)+(i/8);
			if (p%2 == 0) numberOfLight += 1; else numberOfDark +=1;
			mBishops ^= lOneBit;
		}
		if (numberOfLight == 0 || numberOfDark == 0) return true;
		return false;
	}

	/**
	 * Counts history entries equal to the current board at indexes whose parity differs from
	 * sideToMove(). The record does not yet hold this move, so that parity is the one this
	 * position's own entry will get, meaning the same side to move.
	 */
	private boolean hasRepeatedPosition() {
		long repetitions = 0;
		ArrayList<long[]> history = this.positions.getPositions();
		for (int i = 0; i < history.size(); i++) { 
			long[] p = history.get(i);
			if (i%2 != this.sideToMove()) {
				if (sameBoard(this.board.getBoard().state, p)) { 
					repetitions +=1;
				}
			} 
		}
		if (repetitions > 1) return true;
		return false;
	}
	
	/**
	 * Compares over bb1's length and stops at the first difference; an empty bb1 equals anything,
	 * and bb2 must be at least as long as bb1.
	 */
	public static boolean sameBoard(long bb1[], long bb2[]){
	    boolean result = true;
	    for (int i= 0; i< bb1.length; i++){
	        result = bb1[i] == bb2[i];
	        if (!result) break;
	    }
	    return result;
	}
	
	/**
	 * Builds the start board first when none exists yet.
	 */
	public BitBoard getSnapshot() {
		if (this.board == null) this.initBoard();
		return this.board.copyBoard();
	}
	
	/**
	 * Compares over the current board's length; null gives false.
	 */
	public boolean isSameAsCurrent(BitBoard board) {
		if (board == null) return false;
		boolean result = true;
		long[] state = board.getState();
		long[] thisState = this.board.getBoard().getState();
		for (int i= 0; i< thisState.length; i++){
	        result = state[i] == thisState[i];
	        if (!result) break;
	    }
		return result;
	}

	/**
	 * The from square is cleared, then makeMove runs, and when it returns false the piece goes back
	 * to the from square and -1 comes back. Otherwise applyMove judges the position for the
	 * opponent and the move is appended to the record, with kinds 2 and 3 restarting the
	 * move-limit count at the new size.
	 */
	private int playAt(int code, int from, int to, int moveKind, int turn) {
		int result = -1;
		
		int slot = this.board.getBoard().removeBit(from);
		if (this.board.makeMove(code, from, to, moveKind) ) {
			result = this.applyMove(1-turn);
			if (this.state != null) { 
				state.addMove(from, to, code);
				if (moveKind == 2 || moveKind == 3) {
					this.resetIndex = this.state.moves.size();
				}
			} else if (moveKind == 2 || moveKind == 3) {
				// Replaying a record with none held yet: the history holds the start and one
				// entry per move played.
				this.resetIndex = this.positions.getPositions().size() - 1;
			}
		} else if (slot != BitBoard.ABSENT) {
			this.board.getBoard().setBit(from, slot);
		}
		return result;
	}

}
