/*
 * Sends game records to the games endpoint through a LoginManager and logs the replies. submit
 * returns at once, and the outcome shows up only as console output from the listener.
 */
package com.evnovo.jc.net;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.game.model.GameRecord;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.server.proto.packets.ErrorCodes;

public class GameSubmitter {
	
	LoginManager client;
	
	public GameSubmitter() {
		ServerProps config = ServerConfig.create(ServerConfig.gamesMode);
		client = new LoginManager(config, new LoginManager.LoginListener() {
			@Override
			public void onResponse(LoginManager sender, ServletMessage servlet_resp) {
				System.out.println("requestControllerDidReceiveResponse");
				System.out.println("servlet_resp.type: " + servlet_resp.getType());
				// Error code 0 means success, and commands 22 and 23 are recognised but need no
				// action. Any other code is looked up in ErrorCodes.messages, and the payload, if
				// present, is printed as text.
				if (servlet_resp.getErrorCode() == ErrorCodes.OK) {
					int op = servlet_resp.getCommand();
					switch (op) {
					case 22:
						break;
					case 23:
						break;
					default:
					}
					
				} else {
					System.out.println("servlet_resp.ecode: " + ErrorCodes.messages.get(servlet_resp.getErrorCode()));
					if (servlet_resp.getData() != null)
						System.out.println("servlet_resp.data: " + new String(servlet_resp.getData()));
				}
			}
			@Override
			public void onError(LoginManager sender, String error_message) {
				System.out.println("requestControllerDidFail, error_message" + error_message);
			}		
		});
	}
	
	public void submit(GameRecord record, long gameId) {
		client.sendGameRecord(record, gameId);
	}
}
