/*
 * The data services DataLoader reads from. get gives the endpoint named by one of the constants
 * here.
 */
package com.evnovo.gc.net;

import com.evnovo.gc.service.ServiceEndpoint;

public class Endpoints {

	/** Avatars by user name: the key is the name, the answer a picture. */
	public static final int AVATAR = 1;

	public static Endpoint get(int id) {
		if (id == AVATAR) {
			return new Endpoint("http://" + ServiceEndpoint.Hosts.SERVICES + ":9101/avatars/");
		}
		throw new IllegalArgumentException("unknown endpoint " + id);
	}
}
