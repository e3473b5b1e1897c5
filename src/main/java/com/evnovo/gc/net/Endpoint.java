/*
 * The base address of a data service; a key appended to it names one item, e.g. an avatar.
 */
package com.evnovo.gc.net;

public class Endpoint {
	public final String address;

	public Endpoint(String address) {
		this.address = address;
	}
}
