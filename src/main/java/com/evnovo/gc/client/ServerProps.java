/*
 * Where a service is: host, port, the base path and the servlet path under it, the game's name
 * and the auth token. serverAddress is the shared "host:port" of the players and games services,
 * which the backend-info answer sets for the whole program.
 */
package com.evnovo.gc.client;

public class ServerProps {
	public static String serverAddress;

	public String serverHost;
	public int serverPort;
	public String basePath;
	public String servletPath;
	public String gameName = "chess";
	public String authToken;

	public ServerProps(String host, int port, String basePath, String servletPath, String authToken) {
		this.serverHost = host;
		this.serverPort = port;
		this.basePath = basePath;
		this.servletPath = servletPath;
		this.authToken = authToken;
	}

	@Override
	public String toString() {
		return serverHost + ":" + serverPort + basePath + servletPath;
	}
}
