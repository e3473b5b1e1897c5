/*
 * Where one of the program's services is: host, port and path. Hosts names the machines; they
 * are names, not addresses, so a setting (a hosts file, a proxy) decides where they lead.
 */
package com.evnovo.gc.service;

public class ServiceEndpoint {

	public static class Hosts {
		public static final String GAME_SERVER = "game-server.example";
		public static final String SERVICES = "services.game-server.example";
		public static final String MORE_GAMES_URL = "http://www.game-server.example/games";
	}

	public final String host;
	public final int port;
	public final String path;

	public ServiceEndpoint(String host, int port, String path) {
		this.host = host;
		this.port = port;
		this.path = path;
	}

	/** The http address of the path under this endpoint, e.g. url("/ann"). */
	public String url(String suffix) {
		return "http://" + host + ":" + port + path + suffix;
	}

	@Override
	public String toString() {
		return url("");
	}
}
