/*
 * Login context that shows the login dialog, then hands message building, the port and the
 * protocol version to a GameRecordBuilder.
 */
package com.evnovo.jc.view;

import com.evnovo.gc.login.LoginContext;
import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.messages.Message;

public class ChessLoginContext extends LoginContext{
	
	private GameRecordBuilder builder;

	public ChessLoginContext() {
		System.out.println("LoginContextJavaChess, alias: "+alias);
		builder = new GameRecordBuilder();
	}

	@Override
	public int getProtocolVersion() {
		return builder.getProtocolVersion();
	}
	
	@Override
	public Message createLoginMessage(){ 
		return promptLoginMessage();
	}
	public LoginMessage promptLoginMessage(){
		// The dialog runs first so that getPassword returns what the user entered, and that value
		// becomes the message's credentials.
		showDialog();
		
		return builder.buildLoginMessage(getPassword());
	}
	
	public int getPort(){
		return 	builder.getPort();
	}
	 
}
