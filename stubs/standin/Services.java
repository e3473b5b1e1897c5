/*
 * STAND-IN for the players and games services (not the real ones), served over HTTP on this
 * machine. Requests and answers are ServletMessage bytes posted to /chess_db/players and
 * /chess_db/chess_games. The players service keeps, per user, the three ratings it is sent
 * (command 14 stores, command 11 answers) and who the user is (command 12), known once the user
 * logged in to the stand-in game server. The games service keeps each game record posted
 * (command 21) and gives it back by game id in hex (command 22); command 23 keeps a text. Nothing
 * is made up: what was not stored is answered with an ErrorCodes code.
 */
package standin;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.game.model.GameRecord;
import com.evnovo.game.model.SerializableRecord;
import com.evnovo.gc.client.GameServerClient;
import com.evnovo.gc.client.ServletRequester;
import com.evnovo.io.DataBuffer;
import com.evnovo.server.proto.packets.ErrorCodes;
import com.evnovo.server.proto.packets.PlayerInfoPacket;
import com.evnovo.server.proto.packets.QueryPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Services {
	final Map<String, SerializableRecord> ratings = new ConcurrentHashMap<>();
	final Map<String, String> players = new ConcurrentHashMap<>();
	final Map<Long, byte[]> games = new ConcurrentHashMap<>();
	final List<String> texts = new ArrayList<>();

	public void register(String name) {
		players.put(name, name);
	}

	public void install(HttpServer http) {
		http.createContext("/chess_db/players", e -> answer(e, this::players));
		http.createContext("/chess_db/chess_games", e -> answer(e, this::games));
	}

	private ServletMessage players(ServletMessage m) {
		DataBuffer d = new DataBuffer(m.getData());
		switch (m.getCommand()) {
		case 14: {
			SerializableRecord r = new SerializableRecord();
			r.read(d);
			ratings.put(r.name, r);
			return reply(m.getCommand(), null);
		}
		case ServletRequester.COMMAND_RECORD: {
			SerializableRecord r = ratings.get(d.readString());
			if (r == null) return error(m.getCommand(), ErrorCodes.UNKNOWN_PLAYER);
			DataBuffer out = new DataBuffer(32);
			r.write(out);
			return reply(ServletRequester.COMMAND_RECORD, out.data);
		}
		case GameServerClient.COMMAND_PLAYER_INFO: {
			String uid = d.readString();
			if (!players.containsKey(uid)) return error(m.getCommand(), ErrorCodes.UNKNOWN_PLAYER);
			PlayerInfoPacket p = new PlayerInfoPacket();
			p.uid = uid;
			p.playerId = players.get(uid);
			p.playerName = uid;
			DataBuffer out = new DataBuffer(32);
			p.write(out);
			return reply(GameServerClient.COMMAND_PLAYER_INFO, out.data);
		}
		default:
			return error(m.getCommand(), ErrorCodes.UNKNOWN_COMMAND);
		}
	}

	private ServletMessage games(ServletMessage m) {
		DataBuffer d = new DataBuffer(m.getData());
		switch (m.getCommand()) {
		case 21: {
			d.readLong();
			byte[] bytes = d.readBytes();
			GameRecord record = new GameRecord();
			record.fromBytes(bytes);
			games.put(record.gameId, bytes);
			return reply(21, null);
		}
		case 22: {
			QueryPacket q = new QueryPacket();
			q.read(m.getData());
			byte[] bytes = games.get(Long.parseLong(q.subject, 16));
			return bytes == null ? error(22, ErrorCodes.NOT_FOUND) : reply(22, bytes);
		}
		case 23: {
			QueryPacket q = new QueryPacket();
			q.read(m.getData());
			synchronized (texts) {
				texts.add(q.subject);
			}
			return reply(23, null);
		}
		default:
			return error(m.getCommand(), ErrorCodes.UNKNOWN_COMMAND);
		}
	}

	static ServletMessage reply(int command, byte[] data) {
		return new ServletMessage(ServletMessage.ANSWER, command, data);
	}

	static ServletMessage error(int command, int code) {
		ServletMessage m = reply(command, null);
		m.setErrorCode(code);
		return m;
	}

	static void answer(HttpExchange e, Function<ServletMessage, ServletMessage> service) throws IOException {
		ServletMessage answer;
		try {
			answer = service.apply(ServletMessage.fromBytes(e.getRequestBody().readAllBytes()));
		} catch (RuntimeException bad) {
			answer = error(0, ErrorCodes.BAD_REQUEST);
		}
		byte[] bytes = answer.toBytes();
		e.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(bytes);
		}
	}
}
