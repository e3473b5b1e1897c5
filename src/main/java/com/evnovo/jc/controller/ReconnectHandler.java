/*
 * Runs after the connection comes back. In room mode 1, when the rejoin info has a seat other than
 * -1 and status 0, it resets the server state and sends a join request for that room and seat. In
 * every case it then resets the state again. Failures are only printed, and the listener must be a
 * ChessGame or the cast throws.
 */
package com.evnovo.jc.controller;

import com.evnovo.client.net.state.GameState;
import com.evnovo.core.game.GameListener;
import com.evnovo.jc.bitboard.ChessGame;

public class ReconnectHandler
{
	
	public void handleReconnect(GameListener eventListener, GameState serverState)
	{
		System.out.println("reconnect");
		
		ChessGame game = (ChessGame) eventListener;
		
		if (game.getConnection().getRoomState().getMode() == 1)
		{
			GameState.MoveInfo info = serverState.load();
			System.out.println("rejoin to room: "+info.room);
		
			if (info.seat != -1 && info.result == 0)
			{
				try
				{
					
					serverState.save();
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
			
			serverState.save();
		
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
