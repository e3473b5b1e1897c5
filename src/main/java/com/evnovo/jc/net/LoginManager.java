/*
 * Serializes game state (type 21), queries (22) and chat text (23) into servlet messages and posts
 * each one on a new thread, so every send returns before the server answers. Replies and failures
 * come back through the ServletClient.Callback methods. They are forwarded unchanged to the
 * LoginListener given at construction, with this manager as sender.
 */
package com.evnovo.jc.net;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.game.model.GameRecord;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.gc.login.http.ServletClient;
import com.evnovo.io.DataBuffer;
import com.evnovo.server.proto.packets.QueryPacket;

public class LoginManager implements ServletClient.Callback {

	LoginListener listener;
	String serverHost;
	String gameTitle;
	String serverPath;
	String authToken;
	private String gameName;
	ServletClient connection; 
	
	public interface LoginListener {
		void onResponse(LoginManager sender, ServletMessage c);
		void onError(LoginManager s, String message);
	}	
	
	public LoginManager(ServerProps config, LoginListener l) {
		listener = l;
		gameName = config.gameName;
		authToken = config.authToken;
		// The request path is the config's base path followed directly by its servlet path, with
		// no separator added.
		connection =  new ServletClient(config.serverHost, config.serverPort, config.basePath + config.servletPath);
		System.out.println("props game name: " + this.gameName);
	}

	public void sendGameRecord(GameRecord record, long gameId) {
		System.out.println("add_game_state ....");
		byte[] serialized = record.toBytes();
		if (serialized == null) {
			throw new RuntimeException("gs.write (b == null)");
		}
		// Eight bytes for the game id come before the serialized record, so a 100-byte record
		// gives a 108-byte buffer.
		DataBuffer hExp = new DataBuffer(8 + serialized.length);
		hExp.writeLong(gameId);  
		hExp.writeBytes(serialized);  
		hExp.finish();
		sendAsync(hExp.data, 21);
	}
	
	public void requestGame(String subjectId, int requestType, int itemCount) {
		QueryPacket rec = new QueryPacket();
		rec.subject = subjectId;
		rec.type = requestType;
		rec.count = itemCount;
		DataBuffer hExp = new DataBuffer(30);
		rec.write(hExp);
		hExp.finish();
		sendAsync(hExp.data, 22);
	}
	
	public void sendChat(String message) {
		QueryPacket rec = new QueryPacket();
		rec.subject = message;

		DataBuffer hExp = new DataBuffer(512);
		rec.write(hExp);
		sendAsync(hExp.data, 23);
	}
	
	/**
	 * Each call starts its own thread, so several sends may be in flight and their replies can
	 * arrive in any order. The thread reads the data array itself, so changing that array after
	 * the call changes what is posted.
	 */
	private void sendAsync(final byte[] data, final int command) {
			Thread t = new Thread() {
				public void run() {
					ServletMessage request = new ServletMessage(ServletMessage.REQUEST, command, data);
					connection.post(request, LoginManager.this);
				}
			};
			t.start();
		}
	
	@Override
	public void onError(String error_message, int i_code) {
		listener.onError(this, error_message);
	}

	@Override
	public void onResponse(ServletMessage servlet_resp) {
		System.out.println("LoginManager, onServerRresponse");
		
		listener.onResponse(this, servlet_resp);
	}
	
}
