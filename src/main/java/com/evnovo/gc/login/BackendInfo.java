/*
 * Where the backend-info service is. resolve looks the host name up once, so the request goes to
 * the address it names now; a name that does not resolve is kept as it is.
 */
package com.evnovo.gc.login;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class BackendInfo {
	public String host;
	public int port;
	public String path;

	public BackendInfo(String host, int port, String path) {
		this.host = host;
		this.port = port;
		this.path = path;
	}

	public void resolve() {
		try {
			host = InetAddress.getByName(host).getHostAddress();
		} catch (UnknownHostException e) {
			System.out.println("backend info: " + e);
		}
	}
}
