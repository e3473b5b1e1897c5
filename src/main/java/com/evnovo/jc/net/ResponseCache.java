/*
 * Looks up a record for each user, answering from a cache shared by all instances or else asking
 * the players endpoint. On a hit the listener runs synchronously inside fetch. On a miss it runs
 * later from the response callback, and only for command 11 with error code 0.
 */
package com.evnovo.jc.net;

import com.evnovo.core.game.util.ExpiringCache;
import com.evnovo.ep_api.ServletMessage;
import com.evnovo.game.model.RecordBase;
import com.evnovo.game.model.SerializableRecord;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.gc.client.ServletRequester;
import com.evnovo.io.DataBuffer;
import com.evnovo.server.proto.packets.ErrorCodes;

public class ResponseCache {

	public interface ResponseListener {
		void onResult(RecordBase r);
	}
	
	MoveRequester remote;
	ResponseListener listener;
	/**
	 * The cache is static, so every ResponseCache shares its entries; the argument is 2*60*1000 =
	 * 120000, two minutes in milliseconds.
	 */
	static ExpiringCache cache = new ExpiringCache(2 * 60 * 1000L);
	
	public ResponseCache(ResponseListener l) {
		listener = l;
		ServerProps config = ServerConfig.create(ServerConfig.playersMode);
		remote = new MoveRequester(config, new ServletRequester.Listener() {
			
			@Override
			public void onError(ServletRequester sender, String error_message) {
				System.out.println("error_message: " + error_message);
			}
			
			@Override
			public void onResponse(ServletRequester sender, ServletMessage servlet_resp) {
				if (servlet_resp.getErrorCode() == ErrorCodes.OK) {
					int op = servlet_resp.getCommand();
					switch (op) {
					case ServletRequester.COMMAND_RECORD:
						// If reading the payload or the listener throws, the stack trace is
						// printed and no result is delivered.
						try {
							SerializableRecord um = new SerializableRecord();
							DataBuffer hSi = new DataBuffer(servlet_resp.getData());
							um.read(hSi);
							listener.onResult(um);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					default:
					}
				} else {
					System.out.println("servlet_resp.ecode: " + servlet_resp.getErrorCode());
					if (servlet_resp.getData() != null)
						System.out.println("servlet_resp.data: " + new String(servlet_resp.getData()));			}
			}
		});
	}
	
	public void fetch(String uid) {
		RecordBase item = (RecordBase) cache.get(uid);
		// A null listener is simply skipped on a hit.
		if (item != null) {
			if (listener != null) listener.onResult(item);
		} else {
			remote.request(uid);
		}
	}

	public void store(String uid) {
		cache.touch(uid);
	}
}
