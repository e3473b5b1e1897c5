/*
 * Requester that packs a user id and three integers into a record and sends it with type 14
 * through the inherited send.
 */
package com.evnovo.jc.net;

import com.evnovo.game.model.SerializableRecord;
import com.evnovo.gc.client.ServerProps;
import com.evnovo.gc.client.ServletRequester;
import com.evnovo.io.DataBuffer;

public class MoveRequester extends ServletRequester {

	private String gameName;
	ServletRequester.Listener callback;
	String serverHost;
	String gameTitle;
	String serverPath;
	String authToken;
	
	public MoveRequester(ServerProps config, ServletRequester.Listener callback) {
		super(config, callback);
	}
	
	public void sendMove(String uid, int rank, int total, int capital) {
		SerializableRecord rec = new SerializableRecord();
		rec.name = uid;
		// rank, total and capital go into the record's first, second and third fields in that
		// order, and a reader must use the same order.
		rec.first = rank;
		rec.second = total;
		rec.third = capital;

		DataBuffer hExp = new DataBuffer(20);
		rec.write(hExp);
		hExp.finish();

		send(hExp.data, 14);
	}
	
}
