/*
 * Routes incoming server messages to ChessGame after the base handler has processed them. Types
 * 92, 91 and 93 carry a round result, a next-round notice and a tournament result. Types 1, 2 and
 * 3 are split further by subtype using GameMessageType codes. The payload is read with the same
 * DataBuffer framing that ChessGame's senders write, such as readBytes for challenges and
 * readString for player names. Type 3 also carries leave, resign and draw replies, and those take
 * the player's name from the message sender rather than the payload.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.gc.model.GameMessageHandler;
import com.evnovo.io.DataBuffer;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.online.core.ServerMessage;
import com.evnovo.online.core.codec.TournamentResult;
import com.evnovo.online.core.dispatch.MessageListener;
import com.evnovo.online.core.messages.ChallengeAccept;

public class ChessMessageHandler extends GameMessageHandler implements MessageListener {
	private ChessGame game;
	public ChessMessageHandler(ChessGame game) {
		super(game);
		this.game = game;
	}
	@Override
	public void onServerMessage(ServerMessage message) {
		// The base handler runs first. Each check below is a separate if, so a message reaches
		// every branch whose type and subtype match.
		super.onServerMessage(message);
		if (message.getType() == 92) {
			game.onRoundResult(message);
		}
		if (message.getType() == 91) {
			game.onNextRound(message);
		}			
		if (message.getType() == 93) {
			System.out.println("ServerMessageType.MT_TOURNAMENT_RESULT");
			// The tournament payload is a wrapped byte block; it is unwrapped first and then
			// decoded by TournamentResult.
			byte [] result = new DataBuffer(message.getPayload()).readBytes();
			TournamentResult tournament = new TournamentResult();
			tournament.read(result);
			game.setTournament(tournament);
		}
		if (message.getType() == ServerMessage.BROADCAST || message.getType() == ServerMessage.ROOM) { 
			DataBuffer chat_buffer = new DataBuffer(message.getPayload());	
			final int message_type = message.getSubType();
			// Game-state messages pass the whole ServerMessage on; ChessGame reads the payload
			// itself.
			if (message_type == GameMessageType.MT_GAME_MESSAGE) {
				game.onGameMessageReceived(message);				
			}			
			if (message_type == GameMessageType.MT_CHALLENGE) {
				byte [] safe_bytes = chat_buffer.readBytes();
				final Challenge challenge = new Challenge();
				challenge.read( safe_bytes );
				game.onChallengeReceived(challenge);
			}			
			if (message_type == GameMessageType.MT_ACCEPT_CHALLENGE) {
				System.out.println("chess_game, tt ChessGameMessage.MT_ACCEPT_CHALLENGE");				
				byte [] safe_bytes = chat_buffer.readBytes();
				ChallengeAccept accept = new ChallengeAccept();
				accept.read(safe_bytes);
				game.onChallengeAccepted(accept);
			}				
			if (message_type == GameMessageType.MT_PLAYER_NAME) {
				String player_name = chat_buffer.readString();
				game.notifyChallengesWithdrawn(player_name);
			}				
		}
		if (message.getType() == ServerMessage.PRIVATE) {
			DataBuffer chat_buffer = new DataBuffer(message.getPayload());	
			final int message_type = message.getSubType();
			if (message_type == GameMessageType.MT_LEAVE) {
				game.notifyRematchOffer(message.getSender());
			}					
			if (message_type == GameMessageType.MT_CHALLENGE) {
				byte [] safe_bytes = chat_buffer.readBytes();
				final Challenge challenge = new Challenge();
				challenge.read( safe_bytes );
				game.onChallengeReceived(challenge);
			}			
						
			if (message_type == GameMessageType.MT_ACCEPT_CHALLENGE) {				
				byte [] safe_bytes = chat_buffer.readBytes();
				ChallengeAccept accept = new ChallengeAccept();
				accept.read(safe_bytes);
				game.onChallengeAccepted(accept);
			}				
			if (message_type == GameMessageType.MT_RESIGN) {
				game.notifyDrawOffer(message.getSender());				
			}				
			if (message_type == GameMessageType.MT_DRAW_REPLY) {
				// This boolean is the answer to the draw offer, which onDrawReply forwards.
				boolean accepted = chat_buffer.readBoolean();
				game.onDrawReply(accepted);
			}				
		}
	}
	
}
