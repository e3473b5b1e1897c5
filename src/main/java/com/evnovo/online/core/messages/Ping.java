/*
 * A round-trip measurement of the connection: how many pings were answered and their average
 * time in milliseconds.
 */
package com.evnovo.online.core.messages;

public class Ping {
	public int count;
	public long average;
}
