/*
 * The base of a game played through the lobby. It holds the LobbyClient and turns the game's
 * actions into server requests: creating, joining and seating rooms, admitting players, typed
 * messages to one player, to the room or to a given room, card bytes and the login. controller is
 * the controller of the main window (setController); the message handler gets every message the
 * lobby does not keep. Card bytes handed to onData are stored on the server for that player.
 */
package com.evnovo.gc.model;

import com.evnovo.core.game.GameListener;
import com.evnovo.gc.controller.BaseController;
import com.evnovo.online.core.Auth;
import com.evnovo.online.core.GameConnection;
import com.evnovo.online.core.LobbyClient;
import com.evnovo.online.core.Permissions;
import com.evnovo.online.core.PlayerEntry;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.RoomSetup;
import com.evnovo.online.core.Session;
import com.evnovo.online.core.dispatch.MessageListener;
import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.messages.OutgoingMessage;
import com.evnovo.online.core.messages.ServerRequest;

public abstract class GameModel implements GameListener {

	private final LobbyClient client;
	protected BaseController controller;
	private boolean active;

	public GameModel(LobbyClient client) {
		this.client = client;
	}

	/** The name of a side (seat) of this game. */
	public abstract String getSideName(int index);

	/** Sends a chat line to the current room. */
	public abstract void sendChat(String message);

	public LobbyClient getClient() { return client; }
	public LobbyClient getNetwork() { return client; }
	public GameConnection getConnection() { return client.getConnection(); }
	public Session getSession() { return client.getSession(); }
	public Auth getAccount() { return client.getSession().getAuth(); }
	public Permissions getPermissions() { return client.getConnection().getPermissions(); }
	public PlayerEntry getCurrentPlayer() { return client.findEntry(client.getUserName()); }
	public long getTableId() { return client.getSession().getTableId(); }

	public void setMessageHandler(MessageListener handler) { client.setMessageListener(handler); }
	public void setController(BaseController controller) { this.controller = controller; }

	public void send(ServerRequest request) { client.send(request); }
	public void sendPacket(OutgoingMessage message) { send(message); }

	/** Logs in with the login message the session's auth holds. */
	public void login() {
		send(((LoginMessage) getSession().getAuth().getLoginMessage()).toRequest());
	}

	public void createRoom(RoomSetup setup) {
		send(new ServerRequest(ServerRequest.CREATE_ROOM, setup.write()));
	}

	/** Takes the seat (-1 to watch) straight away, as after an accepted challenge. */
	public void joinRoom(String id, int seat) {
		sendSeatRequest(id, seat);
	}

	public void sendSeatRequest(String id, int seat) {
		send(new ServerRequest(ServerRequest.SEAT, ServerRequest.pack(id, seat)));
	}

	/** Asks the room's host, who admits or rejects the request. */
	public void sendJoinRequest(String id, int seat) {
		send(new ServerRequest(ServerRequest.JOIN, ServerRequest.pack(id, seat)));
	}

	public void admitPlayer(String name, long tableId, int seat, String message) {
		send(new ServerRequest(ServerRequest.ADMIT, ServerRequest.pack(name, Long.toHexString(tableId), seat, message)));
	}

	public void rejectPlayer(String name, int seat) {
		send(new ServerRequest(ServerRequest.REJECT, ServerRequest.pack(name, seat)));
	}

	public void sendTo(int subType, byte[] data, String name) {
		send(new ServerRequest(ServerRequest.SEND_TO, ServerRequest.pack(subType, name, data)));
	}

	/** To everyone in the current room, the sender included. */
	public void broadcast(int subType, byte[] data) {
		send(new ServerRequest(ServerRequest.BROADCAST, ServerRequest.pack(subType, data)));
	}

	public void sendMessage(int subType, byte[] data, String roomId) {
		send(new ServerRequest(ServerRequest.ROOM_MESSAGE, ServerRequest.pack(subType, roomId, data)));
	}

	/** Stores the card bytes of the named player on the server, which tells every client. */
	public void sendBytes(String playerId, byte[] data) {
		send(new ServerRequest(ServerRequest.PLAYER_CARD, ServerRequest.pack(playerId, data)));
	}

	@Override
	public void onData(String uid, byte[] data) {
		sendBytes(uid, data);
	}

	/** Marks a game as running at this client's table, or no longer. */
	public void setActive(boolean active, boolean busy) {
		this.active = active;
	}

	/** A game marked at this client's table, none once the client is back in the Main Room. */
	public boolean isPlaying() {
		RoomInfo room = client.getRoom();
		return active && (room == null || room.type != RoomInfo.MAIN);
	}

	/** True when this client acts for the current room. */
	public boolean isRoomHost() {
		RoomInfo room = client.getRoom();
		return room != null && client.getUserName().equals(room.host);
	}

	/** The room where the named player sits or watches, or null when it is in the main room or away. */
	public String resolveRoomId(String name) {
		PlayerEntry entry = client.findEntry(name);
		if (entry == null || entry.roomId == null) return null;
		RoomInfo room = getConnection().getRoom(entry.roomId);
		return room != null && room.type != RoomInfo.MAIN ? entry.roomId : null;
	}

	/** Enters a room to watch. */
	public void openRoom(String roomId) {
		joinRoom(roomId, -1);
	}

	/** Enters the match's room to watch, or the bunch room when no match is given. */
	public void setupGame(String matchId, String bunchId) {
		openRoom(matchId != null ? matchId : bunchId);
	}
}
