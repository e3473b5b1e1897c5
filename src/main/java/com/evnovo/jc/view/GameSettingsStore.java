/*
 * Saves a small game state to a properties file named by FILE_NAME and reads it back. save writes
 * the current room name, seat and result, and load returns them in a MoveInfo. If the file is
 * missing or unreadable, load tries a resource of the same name and then falls back to defaults.
 */
package com.evnovo.jc.view;

import com.evnovo.jc.bitboard.ChessGame;
import com.evnovo.client.net.state.GameState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public class GameSettingsStore extends GameState {
	public static String FILE_NAME="gfile";
	
	ChessGame game;
	
	public GameSettingsStore(ChessGame game){
		this.game = game;
	}
	 
	@Override
	public void save() throws Exception{
		String room = game.getSession().getRoom().getName();
		int seat = game.getMySeat();
		// The result stays 0 when there is no game or record, which is also load's default.
		int result = 0;
		if (game.game!=null && game.game.state!=null)
			result = game.game.state.result;
		
		Properties properties = new Properties();
		properties.setProperty(roomKey, room);
		properties.setProperty(seatKey, String.valueOf(seat));
		properties.setProperty(resultKey, String.valueOf(result));
		// FILE_NAME is a relative path, so the file is created in the working directory and
		// replaced on every save.
		File file = new File(FILE_NAME);
		try (FileOutputStream fos = new FileOutputStream( file )) {
			properties.store(fos, "game proporties"); 
		}
	}
	
	@Override
	public MoveInfo load(){
		Properties properties = new Properties();
		InputStream is = null; 
		
		try {
			 File file = new File(FILE_NAME);
			 is = new FileInputStream(file);
		} catch (Exception e1) {
			
		}
		
		try {
			// fall back to the bundled resource when no local file exists
			if(is==null)
				is = getClass().getResourceAsStream(FILE_NAME);
			
			// If neither the file nor the resource exists, the load fails inside the try and the
			// defaults below apply.
			properties.load(is);
			is.close();
		} catch (Exception e) {
		}
		
		// The defaults are room MAIN_ROOM, seat -1 and result 0.
		String room = properties.getProperty(roomKey,"MAIN_ROOM");
		int seat = Integer.parseInt(properties.getProperty(seatKey,String.valueOf(-1)));
		int result = Integer.parseInt(properties.getProperty(resultKey,String.valueOf(0)));
		 
		MoveInfo info = new MoveInfo();
		info.room = room;
		info.seat = seat;
		info.result = result;
		return info;
	}
}
