/*
 * The login request: the alias the user logs in with, the credentials (the password) and, as the
 * header payload, the card the server keeps for the player until the client stores another.
 */
package com.evnovo.online.core.messages;

public class LoginMessage extends Message {
	private String alias;
	private String credentials;

	@Override
	public int getType() { return ServerRequest.LOGIN; }

	public void setAlias(String alias) { this.alias = alias; }
	public String getAlias() { return alias; }
	public void setCredentials(String credentials) { this.credentials = credentials; }

	public ServerRequest toRequest() {
		byte[] card = getHeader() == null ? null : getHeader().getPayload();
		return new ServerRequest(getType(), ServerRequest.pack(alias, credentials, card));
	}
}
