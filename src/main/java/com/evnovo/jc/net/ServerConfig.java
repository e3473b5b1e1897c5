/*
 * Fixed server constants, plus a factory that turns the shared "host:port" address into an
 * endpoint for either the players path or the games path, both under the same database path and
 * auth token.
 */
package com.evnovo.jc.net;

import com.evnovo.gc.client.ServerEndpoint;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.gc.service.ServiceEndpoint;

public class ServerConfig extends ServerProps {

	public ServerConfig(String host, int port, String beInfoPath,
			String modelPath, String authToken) {
		super(host, port, beInfoPath, modelPath, authToken);
	}

	public static final String host = "game-host.example";
	public static final int port = 9101;
	
	public static final String resurection_token_path = "/be_info/beinfo";	
	public static final String auth_token = "AUTH_TOKEN_PLACEHOLDER";

	public static int playersMode = 2;

	public static int gamesMode = 3;
	
	public final static String dbPath = "/chess_db";
	public final static String gamesPath = "/chess_games";

	public final static String playersPath = "/players";
	public final static int gamePort = 11147;
	public final static int protocolVersion = 27;

	/** Builds the endpoint for the given mode from the "host:port" server address. */
	public static ServerProps create(int mode) {
		// Starts as null, so a mode matching neither playersMode nor gamesMode returns null; if
		// the two mutable mode fields were made equal, the players check runs last and wins.
		ServerProps servConfig = null;
		if (mode == gamesMode) {
			// An address without a colon throws ArrayIndexOutOfBoundsException, and a non-numeric
			// port throws NumberFormatException.
			String[] token = serverAddress.split(":");
			servConfig = new ServerEndpoint(token[0], Integer.parseInt(token[1]), "/chess_db", "/chess_games", auth_token );
		}
		if (mode == playersMode) {
			String[] token = serverAddress.split(":");
			servConfig = new ServerEndpoint(token[0], Integer.parseInt(token[1]), "/chess_db", "/players", auth_token);
		}
		return servConfig;
	}

	/** The game server's endpoint; every variant is played on the same server. */
	public static ServiceEndpoint createConnection(int variant) {
		return new ServiceEndpoint(ServiceEndpoint.Hosts.GAME_SERVER, gamePort, "");
	}
}
