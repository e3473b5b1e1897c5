/*
 * Connects a ChessGame to the game server. For every player info packet received, it adds a record
 * fetched through ResponseCache and hands the serialized result to the game.
 */
package com.evnovo.jc.net;

import com.evnovo.core.game.GameListener;
import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.game.model.RecordBase;
import com.evnovo.gc.client.GameServerClient;
import com.evnovo.gc.client.ServerEndpoint;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.io.DataBuffer;
import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.server.proto.packets.PlayerInfoPacket;

public class ClientSession implements GameServerClient.Listener {

	private GameListener store;
	GameServerClient connection;
	
	public ClientSession(ChessGame game) {
		store = game;
		ServerProps config = ServerEndpoint.forMode(ServerEndpoint.defaultMode);
		System.out.println("client: " + config);
		connection = new GameServerClient(config);
		connection.setListener(this);
	}
	
	public void send(String uid) {
		connection.send(uid);
	}

	public static void main(String[] args) {
		String uid = "sample_user";
	}
		
	@Override
	public void onPacket(PlayerInfoPacket packet) {
		// onResult may run inside fetch on a cache hit, or later when a reply arrives. Either way
		// it combines the packet's player id and name with the record's three ratings
		// as the bullet, blitz and standard ratings. HeaderSerializer writes them into a 64-byte buffer, which is delivered to the
		// game under packet.uid.
		ResponseCache.ResponseListener listener = new ResponseCache.ResponseListener() {
			@Override
			public void onResult(RecordBase e) {
				PlayerCard fd = new PlayerCard();
				fd.playerId = packet.playerId;
				fd.name = packet.playerName;
				fd.bulletRating = e.bulletRating;
				fd.blitzRating = e.blitzRating;
				fd.standardRating = e.standardRating;
				HeaderSerializer ser = new HeaderSerializer(fd);
				DataBuffer ok = new DataBuffer(64);
				ser.write(ok);
				store.onData(packet.uid, ok.data);
			}
		};
		ResponseCache cache = new ResponseCache(listener);
		cache.fetch(packet.uid);
	}
	
}
