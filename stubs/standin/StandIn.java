/*
 * STAND-IN (not the real servers): starts the stand-in game server on TCP and the stand-in HTTP
 * services (players, games, profiles, avatars, flags) on one port of this machine; the backend-info service (/be_info/beinfo) answers with
 * the services' "host:port". Settings, as system properties:
 *   standin.gamePort  (11147)  the game server's port
 *   standin.httpPort  (9101)   the HTTP services' port
 *   standin.mode      (0)      the room mode the game server gives clients at login
 *   standin.users     (stubs/users.properties)  name = comma-separated permissions
 *   standin.servicesHost (services.game-server.example)  the host name backend-info gives
 *   standin.profiles  (stubs/profiles.properties)  the profiles Profiles serves
 * The host names the client holds are pointed at this machine by a setting, not a code change:
 * run the client with -Djdk.net.hosts.file=stubs/hosts (see README).
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class StandIn {
	public final GameServer game;
	public final Services services = new Services();
	public final HttpServer http;

	public StandIn(int gamePort, int httpPort, int mode, Map<String, Set<String>> permissions) throws IOException {
		game = new GameServer(gamePort, mode, permissions, services::register);
		http = HttpServer.create(new InetSocketAddress(httpPort), 0);
		services.install(http);
		new Profiles().install(http);
		String servicesAddress = System.getProperty("standin.servicesHost", "services.game-server.example") + ":" + http.getAddress().getPort();
		http.createContext("/be_info/beinfo", e -> {
			byte[] answer = servicesAddress.getBytes(StandardCharsets.UTF_8);
			e.sendResponseHeaders(200, answer.length);
			try (OutputStream out = e.getResponseBody()) {
				out.write(answer);
			}
		});
		http.start();
	}

	public void stop() throws IOException {
		game.close();
		http.stop(0);
	}

	static Map<String, Set<String>> readUsers(String file) throws IOException {
		Properties users = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			users.load(in);
		}
		Map<String, Set<String>> permissions = new HashMap<>();
		for (String name : users.stringPropertyNames()) {
			permissions.put(name, new HashSet<>(java.util.Arrays.asList(users.getProperty(name).split("\\s*,\\s*"))));
		}
		return permissions;
	}

	public static void main(String[] args) throws IOException {
		StandIn s = new StandIn(Integer.getInteger("standin.gamePort", 11147), Integer.getInteger("standin.httpPort", 9101),
				Integer.getInteger("standin.mode", 0), readUsers(System.getProperty("standin.users", "stubs/users.properties")));
		System.out.println("stand-in: game server on " + s.game.getPort() + ", services on " + s.http.getAddress().getPort());
	}
}
