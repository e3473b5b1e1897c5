/*
 * STAND-IN for the game server (not the real one): a small lobby server on TCP for trying and
 * testing the client. It takes logins, keeps MAIN_ROOM and the rooms clients create, seats and
 * moves players (seat requests directly, join requests through the room's host, who admits or
 * rejects), relays typed messages to one player, to a room or to the sender's room, relays chat,
 * game messages and results, keeps each player's card bytes, and after every change sends all
 * clients the player list and the room list. It knows no game rules: the clients decide the game.
 * Tournaments: entrants keep their places; a director's next round tells them (91), pairs them
 * at new tables under the tournament by score, and each result reported from those tables (92)
 * goes into the score table that is sent to the entrants and watchers (93).
 * Frames are an int length and the bytes of a ServerRequest (in) or ServerMessage (out).
 */
package standin;

import com.evnovo.game.model.GameRecord;
import com.evnovo.io.DataBuffer;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.online.core.RoomSetup;
import com.evnovo.online.core.ServerMessage;
import com.evnovo.online.core.codec.TournamentResult;
import com.evnovo.online.core.messages.ServerRequest;
import com.evnovo.online.core.tournament.PairingSystems;
import com.evnovo.online.core.util.IdGenerator;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Runs one daemon thread that accepts connections and one daemon thread per connection that reads
 * length-prefixed frames. Each request is handled while holding the server's lock, so the clients
 * and rooms maps, the rooms' member and seat lists and each socket's output are used by one
 * handler at a time. A connection's requests are dropped until it logs in. When its socket fails,
 * a logged-in client is removed from the clients map, taken out of its room, and the lists are
 * sent to everyone else.
 */
public class GameServer {
	public static final String MAIN_ROOM = "MAIN_ROOM";

	static class Client {
		final DataOutputStream out;
		String name;
		byte[] card;
		Room room;
		int seat = -1;

		Client(Socket socket) throws IOException {
			out = new DataOutputStream(socket.getOutputStream());
		}
	}

	static class Tournament {
		String tournamentId, directors;
		byte[] time;
		int rounds, round, type, status;
		double[][] scores;
	}

	static class Room {
		String id, name, parent, owner;
		int type, gameType;
		byte[] options;
		String[] seats;
		Tournament tournament;
		final List<Client> members = new ArrayList<>();

		/** The member present longest acts for the room. */
		String host() {
			return members.isEmpty() ? null : members.get(0).name;
		}
	}

	final Map<String, Client> clients = new LinkedHashMap<>();
	final Map<String, Room> rooms = new LinkedHashMap<>();
	private final int mode;
	private final Map<String, Set<String>> permissions;
	private final ServerSocket socket;
	/** Told of each login, so the players service knows the player. */
	private final java.util.function.Consumer<String> onLogin;

	public GameServer(int port, int mode, Map<String, Set<String>> permissions, java.util.function.Consumer<String> onLogin) throws IOException {
		this.mode = mode;
		this.permissions = permissions;
		this.onLogin = onLogin;
		socket = new ServerSocket(port);
		Room main = new Room();
		main.id = main.name = MAIN_ROOM;
		main.type = RoomInfo.MAIN;
		rooms.put(main.id, main);
		Thread accept = new Thread(this::acceptLoop, "stand-in accept");
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() { return socket.getLocalPort(); }

	public void close() throws IOException { socket.close(); }

	private void acceptLoop() {
		try {
			while (true) {
				Socket s = socket.accept();
				Thread t = new Thread(() -> serve(s), "stand-in client");
				t.setDaemon(true);
				t.start();
			}
		} catch (IOException closed) {
		}
	}

	private void serve(Socket s) {
		Client client = null;
		try {
			client = new Client(s);
			DataInputStream in = new DataInputStream(s.getInputStream());
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				synchronized (this) {
					handle(client, ServerRequest.fromBytes(frame));
				}
			}
		} catch (IOException gone) {
			synchronized (this) {
				if (client != null && client.name != null) {
					clients.remove(client.name);
					leave(client);
					update();
				}
			}
		}
	}

	void handle(Client c, ServerRequest r) {
		DataBuffer d = new DataBuffer(r.data);
		if (c.name == null && r.code != ServerRequest.LOGIN) return;
		switch (r.code) {
		case ServerRequest.LOGIN: {
			String alias = d.readString();
			d.readString();
			byte[] card = d.readBytes();
			if (alias == null || alias.trim().isEmpty() || clients.containsKey(alias)) {
				DataBuffer refusal = new DataBuffer(64);
				refusal.writeBoolean(false);
				refusal.writeString(alias == null || alias.trim().isEmpty() ? "Login refused: no name." : alias + " is already logged in.");
				refusal.finish();
				send(c, ServerMessage.LOGIN, 0, null, refusal.data);
				return;
			}
			c.name = alias;
			c.card = card;
			clients.put(alias, c);
			move(c, rooms.get(MAIN_ROOM), -1);
			Set<String> granted = permissions.getOrDefault(alias, Set.of());
			DataBuffer reply = new DataBuffer(64);
			reply.writeBoolean(true);
			reply.writeString(alias);
			reply.writeInt(mode);
			reply.writeInt(granted.size());
			for (String p : granted) reply.writeString(p);
			reply.finish();
			send(c, ServerMessage.LOGIN, 0, null, reply.data);
			onLogin.accept(alias);
			return;
		}
		case ServerRequest.CREATE_ROOM: {
			RoomSetup setup = new RoomSetup();
			setup.read(r.data);
			createRoom(setup);
			update();
			return;
		}
		case ServerRequest.SEAT:
			seat(c, rooms.get(d.readString()), d.readInt());
			return;
		case ServerRequest.JOIN: {
			Room room = rooms.get(d.readString());
			int seat = d.readInt();
			String host = room == null ? null : room.host();
			if (host == null || host.equals(c.name)) {
				seat(c, room, seat);
			} else {
				send(clients.get(host), ServerMessage.JOIN_REQUEST, 0, null, ServerRequest.pack(c.name, seat));
			}
			return;
		}
		case ServerRequest.ADMIT: {
			Client admitted = clients.get(d.readString());
			Room room = rooms.get(d.readString());
			if (admitted != null) seat(admitted, room, d.readInt());
			return;
		}
		case ServerRequest.REJECT: {
			Client rejected = clients.get(d.readString());
			if (rejected != null) send(rejected, ServerMessage.EVENT, 0, null, ServerRequest.pack(c.name + " refused your request to join."));
			return;
		}
		case ServerRequest.SEND_TO: {
			int subType = d.readInt();
			Client to = clients.get(d.readString());
			if (to != null) send(to, ServerMessage.PRIVATE, subType, c.name, d.readBytes());
			return;
		}
		case ServerRequest.BROADCAST: {
			int subType = d.readInt();
			toRoom(c.room, ServerMessage.BROADCAST, subType, c.name, d.readBytes());
			return;
		}
		case ServerRequest.ROOM_MESSAGE: {
			int subType = d.readInt();
			toRoom(rooms.get(d.readString()), ServerMessage.ROOM, subType, c.name, d.readBytes());
			return;
		}
		case ServerRequest.GAME_MESSAGE: {
			int subType = d.readInt();
			toRoom(c.room, ServerMessage.ROOM, subType, c.name, d.readBytes());
			return;
		}
		case ServerRequest.PLAYER_CARD: {
			Client owner = clients.get(d.readString());
			if (owner != null) {
				owner.card = d.readBytes();
				update();
			}
			return;
		}
		case ServerRequest.NEXT_ROUND:
			nextRound(c, d.readString());
			return;
		case ServerRequest.CHAT:
			toRoom(c.room, ServerMessage.CHAT, 0, c.name, r.data);
			return;
		default:
			// A packet for a room, such as a round result (92): the sender's id, the room, the bytes.
			d.readString();
			Room room = rooms.get(d.readString());
			byte[] payload = d.readBytes();
			toRoom(room, r.code, 0, c.name, payload);
			if (r.code == 92 && room != null && room.parent != null) score(rooms.get(room.parent), payload);
		}
	}

	Room createRoom(RoomSetup setup) {
		Room room = new Room();
		room.id = setup.id;
		room.name = setup.id;
		room.parent = setup.parentName;
		room.owner = setup.ownerName;
		room.type = setup.roomType;
		room.gameType = setup.gameType;
		room.options = setup.options;
		room.seats = new String[setup.seatCount];
		if (room.type == RoomInfo.TOURNAMENT) {
			DataBuffer node = new DataBuffer(setup.options);
			Tournament t = room.tournament = new Tournament();
			t.directors = node.readString();
			t.tournamentId = node.readString();
			node.readInt();
			node.readInt();
			room.name = node.readString();
			node.readInt();
			t.time = node.readBytes();
			node.readString();
			node.readInt();
			t.rounds = node.readInt();
			t.scores = new double[room.seats.length][t.rounds];
			for (double[] row : t.scores) Arrays.fill(row, -1);
		}
		rooms.put(room.id, room);
		return room;
	}

	/** Pairs a tournament's entrants by score at new tables, after telling them the round starts. */
	void nextRound(Client c, String tournamentId) {
		Room room = null;
		for (Room r : rooms.values()) {
			if (r.tournament != null && r.tournament.tournamentId.equals(tournamentId)) room = r;
		}
		if (room == null) return;
		Tournament t = room.tournament;
		boolean director = Arrays.stream(t.directors.split(",")).anyMatch(n -> n.trim().equals(c.name));
		if (!director || !permissions.getOrDefault(c.name, Set.of()).contains("CREATE_TOURMANEMENT") || t.round >= t.rounds) {
			send(c, ServerMessage.EVENT, 0, null, ServerRequest.pack("No next round for this tournament."));
			return;
		}
		t.round++;
		t.type = PairingSystems.TYPE_CLOSED;
		t.status = PairingSystems.STATUS_PLAYING;
		List<Integer> entrants = new ArrayList<>();
		for (int i = 0; i < room.seats.length; i++) {
			if (room.seats[i] != null && clients.containsKey(room.seats[i])) entrants.add(i);
		}
		entrants.sort(Comparator.comparingDouble((Integer i) -> -total(t.scores[i])));
		for (int i : entrants) send(clients.get(room.seats[i]), 91, 0, null, ServerRequest.pack(String.valueOf(t.round)));
		for (int i = 0; i + 1 < entrants.size(); i += 2) {
			boolean swap = t.round % 2 == 0;
			Client white = clients.get(room.seats[entrants.get(swap ? i + 1 : i)]);
			Client black = clients.get(room.seats[entrants.get(swap ? i : i + 1)]);
			RoomSetup table = new RoomSetup();
			table.id = IdGenerator.newRoomId(white.name + black.name);
			table.parentName = room.id;
			table.ownerName = white.name;
			table.options = t.time;
			table.seatCount = 2;
			table.roomType = RoomInfo.TABLE;
			Room created = createRoom(table);
			move(white, created, 0);
			move(black, created, 1);
		}
		if (entrants.size() % 2 == 1) t.scores[entrants.get(entrants.size() - 1)][t.round - 1] = 1;
		update();
	}

	/** Enters a reported result into the tournament's table and sends the table out. */
	void score(Room room, byte[] payload) {
		if (room == null || room.tournament == null) return;
		Tournament t = room.tournament;
		DataBuffer d = new DataBuffer(payload);
		String white = d.readString();
		String black = d.readString();
		int result = d.readInt();
		double whiteScore = result == GameRecord.RESULT_WHITE_WINS ? 1 : result == GameRecord.RESULT_DRAW ? 0.5 : 0;
		for (int i = 0; i < room.seats.length; i++) {
			if (white.equals(room.seats[i])) t.scores[i][t.round - 1] = whiteScore;
			if (black.equals(room.seats[i])) t.scores[i][t.round - 1] = 1 - whiteScore;
		}
		if (t.round == t.rounds) t.status = PairingSystems.STATUS_FINISHED;
		TournamentResult table = new TournamentResult();
		table.name = room.name;
		List<String> names = new ArrayList<>();
		List<double[]> scores = new ArrayList<>();
		for (int i = 0; i < room.seats.length; i++) {
			if (room.seats[i] != null) {
				names.add(room.seats[i]);
				scores.add(t.scores[i]);
			}
		}
		table.players = names.toArray(new String[0]);
		table.rounds = t.round;
		table.scores = scores.toArray(new double[0][]);
		byte[] wrapped = ServerRequest.pack(table.write());
		Set<Client> told = new LinkedHashSet<>(room.members);
		for (String name : names) {
			if (clients.containsKey(name)) told.add(clients.get(name));
		}
		for (Client to : told) send(to, 93, 0, null, wrapped);
		update();
	}

	static double total(double[] scores) {
		double sum = 0;
		for (double s : scores) if (s > 0) sum += s;
		return sum;
	}

	/** Seats the client (seat -1 watches) when the room exists and the seat is free or its own. */
	void seat(Client c, Room room, int seat) {
		if (room == null) {
			send(c, ServerMessage.EVENT, 0, null, ServerRequest.pack("No such room."));
		} else if (seat >= 0 && (room.seats == null || seat >= room.seats.length
				|| (room.seats[seat] != null && !room.seats[seat].equals(c.name)))) {
			send(c, ServerMessage.EVENT, 0, null, ServerRequest.pack("That seat is taken."));
		} else if (seat >= 0 && room.tournament != null && room.tournament.type != PairingSystems.TYPE_OPEN) {
			send(c, ServerMessage.EVENT, 0, null, ServerRequest.pack("The tournament has started."));
		} else {
			move(c, room, seat);
		}
	}

	void move(Client c, Room room, int seat) {
		if (c.room != room) {
			leave(c);
			room.members.add(c);
		} else if (c.seat >= 0) {
			room.seats[c.seat] = null;
		}
		c.room = room;
		c.seat = seat;
		if (seat >= 0) room.seats[seat] = c.name;
		update();
		send(c, ServerMessage.JOINED, 0, null, ServerRequest.pack(room.id, seat));
	}

	/** Takes the client out of its room; a tournament's entrant keeps its place, a table nobody is in any more goes. */
	void leave(Client c) {
		Room old = c.room;
		if (old == null) return;
		old.members.remove(c);
		if (c.seat >= 0 && old.tournament == null) old.seats[c.seat] = null;
		c.room = null;
		if (old.members.isEmpty() && old.type == RoomInfo.TABLE) rooms.remove(old.id);
	}

	void toRoom(Room room, int type, int subType, String sender, byte[] payload) {
		if (room == null) return;
		for (Client member : new ArrayList<>(room.members)) send(member, type, subType, sender, payload);
	}

	/** Sends every client the player list and the room list. */
	void update() {
		DataBuffer players = new DataBuffer(256);
		players.writeInt(clients.size());
		for (Client c : clients.values()) {
			players.writeString(c.name);
			players.writeBytes(c.card);
			players.writeString(c.room == null ? null : c.room.id);
			players.writeInt(c.seat);
		}
		players.finish();
		DataBuffer list = new DataBuffer(512);
		list.writeInt(rooms.size());
		for (Room room : rooms.values()) writeRoom(room, list);
		list.finish();
		for (Client c : new ArrayList<>(clients.values())) {
			send(c, ServerMessage.PLAYERS, 0, null, players.data);
			send(c, ServerMessage.ROOMS, 0, null, list.data);
		}
	}

	void writeRoom(Room room, DataBuffer d) {
		int seated = 0;
		if (room.seats != null) {
			for (String s : room.seats) if (s != null) seated++;
		}
		Room parent = room.parent == null ? null : rooms.get(room.parent);
		d.writeInt(room.type);
		d.writeString(room.id);
		d.writeString(room.name);
		d.writeString(room.parent);
		d.writeString(room.owner);
		d.writeString(room.host());
		d.writeInt(parent == null ? 0 : parent.type);
		d.writeInt(room.gameType);
		d.writeBytes(room.options);
		d.writeBoolean(false);
		d.writeBoolean(room.type == RoomInfo.TABLE);
		d.writeInt(room.tournament != null ? seated : room.members.size() - seated);
		d.writeInt(room.seats == null ? -1 : room.seats.length);
		if (room.seats != null) {
			for (String s : room.seats) d.writeString(s);
		}
		if (room.tournament != null) {
			d.writeInt(room.tournament.type);
			d.writeInt(room.tournament.status);
		}
	}

	void send(Client c, int type, int subType, String sender, byte[] payload) {
		if (c == null) return;
		try {
			byte[] bytes = new ServerMessage(type, subType, sender, payload).toBytes();
			c.out.writeInt(bytes.length);
			c.out.write(bytes);
			c.out.flush();
		} catch (IOException e) {
			System.out.println("stand-in: cannot write to " + c.name + ": " + e);
		}
	}
}
