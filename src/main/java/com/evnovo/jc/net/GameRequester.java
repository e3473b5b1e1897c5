/*
 * Sends a user id with its three ratings to the players endpoint through a MoveRequester. Replies are
 * only checked: success with command 22 or 23 does nothing, and errors are printed along with any
 * payload as text.
 */
package com.evnovo.jc.net;

import com.evnovo.ep_api.ServletMessage;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.gc.client.ServletRequester;
import com.evnovo.server.proto.packets.ErrorCodes;

public class GameRequester {
	
	MoveRequester client;
	
	public GameRequester() {
		ServerProps config = ServerConfig.create(ServerConfig.playersMode);
		client = new MoveRequester(config, new ServletRequester.Listener() {
			
			@Override
			public void onError(ServletRequester sender, String error_message) {
				System.out.println("error_message: " + error_message);
			}
			
			@Override
			public void onResponse(ServletRequester sender, ServletMessage servlet_resp) {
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
					System.out.println("servlet_resp.ecode: " + servlet_resp.getErrorCode());
					if (servlet_resp.getData() != null)
						System.out.println("servlet_resp.data: " + new String(servlet_resp.getData()));					
				}
			}
		});
	}
	
	public void storeRatings(String uid, int bullet, int blitz, int standard) {
		client.sendRatings(uid, bullet, blitz, standard);
	}
}
