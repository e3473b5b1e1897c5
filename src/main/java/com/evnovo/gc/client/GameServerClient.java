/*
 * Asks the players service who a user is (command 12) and hands the answer to the listener as a
 * PlayerInfoPacket. An error answer is printed with its ErrorCodes message.
 */
package com.evnovo.gc.client;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.io.DataBuffer;
import com.evnovo.server.proto.packets.ErrorCodes;
import com.evnovo.server.proto.packets.PlayerInfoPacket;

public class GameServerClient implements ServletRequester.Listener {

	public interface Listener {
		void onPacket(PlayerInfoPacket packet);
	}

	public static final int COMMAND_PLAYER_INFO = 12;

	private final ServletRequester requester;
	private Listener listener;

	public GameServerClient(ServerProps config) {
		requester = new ServletRequester(config, this);
	}

	public void setListener(Listener listener) { this.listener = listener; }

	public void send(String uid) {
		DataBuffer d = new DataBuffer(uid.length() + 4);
		d.writeString(uid);
		d.finish();
		requester.send(d.data, COMMAND_PLAYER_INFO);
	}

	@Override
	public void onResponse(ServletRequester sender, ServletMessage response) {
		if (response.getErrorCode() != ErrorCodes.OK) {
			System.out.println("player info: " + ErrorCodes.messages.get(response.getErrorCode()));
			return;
		}
		PlayerInfoPacket packet = new PlayerInfoPacket();
		packet.read(response.getData());
		if (listener != null) listener.onPacket(packet);
	}

	@Override
	public void onError(ServletRequester sender, String error_message) {
		System.out.println("player info: " + error_message);
	}
}
