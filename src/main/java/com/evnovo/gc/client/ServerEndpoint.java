/*
 * A service endpoint of the game's own: the players service by default (defaultMode), or the one a
 * mode names, as ServerConfig builds them.
 */
package com.evnovo.gc.client;

import com.evnovo.jc.net.ServerConfig;

public class ServerEndpoint extends ServerProps {
	public static int defaultMode = ServerConfig.playersMode;

	public ServerEndpoint(String host, int port, String basePath, String servletPath, String authToken) {
		super(host, port, basePath, servletPath, authToken);
	}

	public static ServerProps forMode(int mode) {
		return ServerConfig.create(mode);
	}
}
