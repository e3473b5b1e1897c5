/*
 * Decides how a request to enter room id at a seat reaches the server: as a join request, as a
 * seat request, or as a warning with nothing sent. Seat -1 means watching; a seat of 0 or more
 * means sitting. The choice depends on the user's current room and seat, the target room's type,
 * flags and owner, and who already sits there.
 */
package com.evnovo.jc.controller;

import com.evnovo.online.core.Player;
import com.evnovo.online.core.RoomInfo;
import com.evnovo.gc.controller.RoomListener;
import com.evnovo.jc.bitboard.ChessGame;

public class JoinRoomHandler implements RoomListener
{
	ChessGame game;
	GameView view;
	
	public JoinRoomHandler(ChessGame game, GameView view)
	{
		this.game = game;
		this.view = view;
	}
	
	
	@Override
	public void tryJoinRoom(String id, int seat)
	{
		// id must name a known room, because foundRoom's fields are read below without a null
		// check.
		RoomInfo foundRoom = game.getConnection().getRoom(id);
		String roomId = game.getConnection().getRoomState().getRoomId();
		int mySeat = game.getMySeat();
		System.out.println("try_joinRoom, room_id: "+id);
		
		Player[] ps = game.getConnection().getPlayers();
		// Asking again for the current room and seat sends nothing; it only resets the room state
		// when that seat shows the user's own name.
		if(id.equals(roomId) && seat == mySeat)
		{
			if (seat >= 0 && ps[seat] != null && game.getConnection().getUsername().equals(ps[seat].getName()))
			{
				view.resetRoomState();
			}

			return;
		}
		

		
		// Sitting is refused at a table whose parent room is a tournament; watching still
		// passes.
		if (foundRoom.type == RoomInfo.TABLE && game.getConnection().getRoom(foundRoom.parentId).type == RoomInfo.TOURNAMENT && seat != -1)
	  	{
			view.showWarning("You may only kibidz on this table.");
			return;
	  	}
		
		// canJoin holds only when the room allows the kind of entry asked for: sitting needs
		// canSit, and watching needs canWatch.
		boolean canJoin = (foundRoom.canSit && seat >= 0) || (foundRoom.canWatch && seat == -1);

		
	  		
		RoomInfo roomInfo = game.getConnection().getRoomState().getCurrentRoom();
	  		
	  
	    // From a type 1 or 11 current room, the owner and anyone without canJoin both fall back to
	    // a seat request.
	    if (roomInfo.type == RoomInfo.MAIN || roomInfo.type == RoomInfo.TOURNAMENT)
	    {
	    	if (game.getConnection().getUsername().equals(foundRoom.owner))
	    	{
	    		game.sendSeatRequest(id, seat);
	    	}
	    	else if (canJoin)
	    	{
	    		game.sendJoinRequest(foundRoom.id, seat);
	    	}
	    	else
	    	{
	    		game.sendSeatRequest(id, seat);
	    	}
		}
	    else
	    {
	    	if (foundRoom.type == RoomInfo.MAIN || foundRoom.type == RoomInfo.TOURNAMENT)
	    	{
	    		game.sendSeatRequest(id, seat);
	    	}
	    	else
	    	{
	    		// Elsewhere, taking a seat at a different table is refused here.
	    		if (!id.equals(roomId) && seat != -1)
	    		{
	    			view.showWarning("Move to Main Room to join new table.");
	    		}
	    		else
	    		{
	    			// An occupied seat stops the request, and the occupant's name is shown unless
	    			// it is the user.
	    			if(seat >= 0 && ps[seat] != null)
	    			{
	    				if (!game.getConnection().getUsername().equals(ps[seat].getName()))
	    				{
	    					view.showError(ps[seat].getName());
	    				}
	    				return;
	    			}
                    
	    			if (game.getConnection().getUsername().equals(foundRoom.owner))
	    			{
	    				game.sendSeatRequest(id, seat);
	    			}
	    			else if (canJoin && mySeat == -1)
	    			{
	    				// The view is told of the join before the request goes out; this path is
	    				// taken only while the user has no seat.
	    				view.showRoomJoin(id, seat);
	    	   
	    				game.sendJoinRequest(foundRoom.id, seat);
	    			}
	    			else
	    			{
	    				game.sendSeatRequest(id, seat);
	    			}
	    		}

	    		
	    	}
	    }
		
	}

	
}
