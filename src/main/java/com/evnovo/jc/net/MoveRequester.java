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
	
	public void sendRatings(String uid, int bullet, int blitz, int standard) {
		SerializableRecord rec = new SerializableRecord();
		rec.name = uid;
		// The ratings are written in this order, and a reader must use the same order.
		rec.bulletRating = bullet;
		rec.blitzRating = blitz;
		rec.standardRating = standard;

		DataBuffer hExp = new DataBuffer(20);
		rec.write(hExp);
		hExp.finish();

		send(hExp.data, 14);
	}
	
}
