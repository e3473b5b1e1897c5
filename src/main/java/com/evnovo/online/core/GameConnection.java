/*
 * The client's picture of the lobby, kept up to date from the server's messages: the rooms, the
 * players and where they are, the room this user is in and its seat, the room mode and the
 * permissions the login brought. It tells the room listeners and the ListenerRegistry what
 * changed. The current room doubles as the room state (getRoomState).
 */
package com.evnovo.online.core;

import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.tournament.TournamentInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameConnection {

	/**
	 * Room events. Every method has an empty default, so a listener overrides only what it needs.
	 */
	public interface RoomListener {
		/** A player asks the host of this room for a seat (-1 to watch). */
		default void onJoinRequest(String player_name, long seat) {}
		default void onBusyChanged(boolean busy) {}
		/** The current room's host, seats or watchers changed, or the user entered it. */
		default void onRoomUpdated() {}
		/** The room or player list changed. */
		default void update_rooms_list() {}
	}

	private final ListenerRegistry listeners = new ListenerRegistry();
	private final List<RoomListener> roomListeners = new ArrayList<>();
	private final Map<String, RoomInfo> rooms = new LinkedHashMap<>();
	private final Map<String, PlayerEntry> players = new LinkedHashMap<>();
	private final Permissions permissions = new Permissions();
	private String username;
	private String roomId;
	private int seat = -1;
	private int mode;

	public ListenerRegistry getListeners() { return listeners; }
	public Permissions getPermissions() { return permissions; }

	public void setRoomListener(RoomListener l) { roomListeners.add(0, l); }
	public void addRoomListener(RoomListener l) { roomListeners.add(l); }

	public String getUsername() { return username; }
	public String getPlayerId() { return username; }

	public GameConnection getRoomState() { return this; }
	public String getRoomId() { return roomId; }
	public int getSeat() { return seat; }
	public int getMode() { return mode; }
	public RoomInfo getCurrentRoom() { return getRoom(); }
	public RoomInfo getRoom() { return roomId == null ? null : rooms.get(roomId); }
	public RoomInfo getRoom(String id) { return rooms.get(id); }

	public List<RoomInfo> getRooms() { return new ArrayList<>(rooms.values()); }
	public List<PlayerEntry> getPlayerEntries() { return new ArrayList<>(players.values()); }
	public PlayerEntry findEntry(String name) { return players.get(name); }

	/** The seats of the current room, or null when it has none. */
	public Player[] getPlayers() {
		RoomInfo room = getRoom();
		return room == null ? null : room.players;
	}

	Player playerNamed(String name) {
		PlayerEntry entry = players.get(name);
		return entry != null ? entry.getPlayer() : new Player(name);
	}

	/** Applies one lobby message; returns false for messages that belong to the game. */
	boolean onMessage(ServerMessage message, LobbyClient client) {
		DataBuffer d = message.getPayload() == null ? null : new DataBuffer(message.getPayload());
		switch (message.getType()) {
		case ServerMessage.LOGIN:
			if (!d.readBoolean()) {
				client.fireEvent(d.readString());
				return true;
			}
			username = d.readString();
			mode = d.readInt();
			for (int i = d.readInt(); i > 0; i--) permissions.names.add(d.readString());
			client.getSession().getAuth().state = Auth.LOGGED_IN;
			listeners.fireConnected();
			return true;
		case ServerMessage.PLAYERS:
			Map<String, PlayerEntry> known = new LinkedHashMap<>(players);
			players.clear();
			for (int i = d.readInt(); i > 0; i--) {
				String name = d.readString();
				PlayerEntry entry = known.containsKey(name) ? known.get(name) : new PlayerEntry(new Player(name));
				entry.getPlayer().cardData = d.readBytes();
				entry.roomId = d.readString();
				entry.seat = d.readInt();
				players.put(name, entry);
			}
			fireRoomsList();
			return true;
		case ServerMessage.ROOMS:
			String before = describe(getRoom());
			rooms.clear();
			for (int i = d.readInt(); i > 0; i--) {
				int type = d.readInt();
				RoomInfo room = type == RoomInfo.TOURNAMENT ? new TournamentInfo() : new RoomInfo();
				room.type = type;
				room.read(d, this);
				rooms.put(room.id, room);
			}
			fireRoomsList();
			if (getRoom() != null && !describe(getRoom()).equals(before)) {
				for (RoomListener l : new ArrayList<>(roomListeners)) l.onRoomUpdated();
			}
			return true;
		case ServerMessage.JOINED:
			roomId = d.readString();
			seat = d.readInt();
			RoomInfo room = getRoom();
			listeners.fireRoomChanged(room != null && room.type == RoomInfo.MAIN);
			if (room != null) {
				for (RoomListener l : new ArrayList<>(roomListeners)) l.onRoomUpdated();
			}
			return true;
		case ServerMessage.JOIN_REQUEST:
			String name = d.readString();
			long requested = d.readInt();
			for (RoomListener l : new ArrayList<>(roomListeners)) l.onJoinRequest(name, requested);
			return true;
		case ServerMessage.EVENT:
			client.fireEvent(d.readString());
			return true;
		default:
			return false;
		}
	}

	/** What a room's listeners care about: its host, its seats and how many watch. */
	private static String describe(RoomInfo room) {
		if (room == null) return "";
		return room.host + " " + java.util.Arrays.toString(room.players) + " " + room.participantCount;
	}

	private void fireRoomsList() {
		for (RoomListener l : new ArrayList<>(roomListeners)) l.update_rooms_list();
	}
}
