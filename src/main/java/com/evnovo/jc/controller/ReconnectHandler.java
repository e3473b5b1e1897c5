/*
 * Runs after the connection comes back. In room mode 1, when the rejoin info has a seat other than
 * -1 and result 0, it saves the game state and sends a join request for that room and seat. In
 * every case it then saves the state again. Failures are only printed, and the listener must be a
 * ChessGame or the cast throws.
 */
package com.evnovo.jc.controller;

import com.evnovo.client.net.state.GameState;
import com.evnovo.core.game.GameListener;
import com.evnovo.game.model.GameRecord;
import com.evnovo.jc.bitboard.ChessGame;

public class ReconnectHandler
{
	
	public void handleReconnect(GameListener eventListener, GameState savedState)
	{
		System.out.println("reconnect");
		
		ChessGame game = (ChessGame) eventListener;
		
		if (game.getConnection().getRoomState().getMode() == 1)
		{
			GameState.MoveInfo info = savedState.load();
			System.out.println("rejoin to room: "+info.room);
		
			if (info.seat != -1 && info.result == GameRecord.RESULT_NO_RESULT)
			{
				try
				{
					
					savedState.save();
					System.out.println("reccon, send_join_req");
					game.sendJoinRequest(info.room, info.seat);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
		}
		
		try
		{
			
			savedState.save();
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
