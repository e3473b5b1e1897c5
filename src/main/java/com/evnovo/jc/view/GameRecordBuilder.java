/*
 * Supplies the chess client's port and protocol version and assembles its login message. The
 * message header carries the message's own type, and its payload is a serialized player card with
 * default ratings.
 */
package com.evnovo.jc.view;

import com.evnovo.game.model.HeaderSerializer;
import com.evnovo.game.model.PlayerCard;
import com.evnovo.gc.service.ServiceEndpoint;
import com.evnovo.io.DataBuffer;
import com.evnovo.jc.net.ServerConfig;
import com.evnovo.online.core.messages.LoginMessage;
import com.evnovo.online.core.messages.MessageHeader;

public class GameRecordBuilder {
	public ServiceEndpoint lookupVariant(int variant){
		return ServerConfig.createConnection(variant);
	}
	public int getPort(){
		return 	ServerConfig.gamePort;
	}
	public int getProtocolVersion(){
		return ServerConfig.protocolVersion;
	}
	
	/**
	 * The argument becomes the message's credentials, and the payload is taken from a DataBuffer
	 * created with 64 after the card has been written to it.
	 */
	public LoginMessage buildLoginMessage(String password){
		LoginMessage g = new LoginMessage();
		g.setCredentials(password);
		
		MessageHeader header = new MessageHeader();
		header.setType(g.getType());
		g.setHeader(header);
		
		PlayerCard pd = createDefaultCard();
		HeaderSerializer h = new HeaderSerializer(pd);
		DataBuffer dg = new DataBuffer(64);
		h.write(dg);
		
		header.setPayload(dg.data); 
		return g;
		
	}

	private static PlayerCard createDefaultCard() {
		PlayerCard pd = new PlayerCard();
		pd.details = null;
		// All three ratings start at 1600 and details stays null.
		pd.bulletRating = 1600;
		pd.blitzRating = 1600;
		pd.standardRating = 1600;
		return pd;
	}
}
