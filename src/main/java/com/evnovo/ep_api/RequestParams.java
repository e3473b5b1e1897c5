/*
 * The parameters of a request to the backend-info service, sent as the query string.
 */
package com.evnovo.ep_api;

public class RequestParams {
	private int mode;

	public void setMode(int mode) { this.mode = mode; }

	public String toQuery() { return "mode=" + mode; }
}
