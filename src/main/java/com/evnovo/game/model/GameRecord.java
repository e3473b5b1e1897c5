/*
 * Holds one game (id, type, player names, opaque extra bytes, time left, result, reason and move
 * list) and packs it to and from a DataBuffer byte array. toBytes and fromBytes must read and
 * write the same fields in the same order. The moves travel as one UTF-8 string built by
 * movesToString and parsed again in fromBytes. firstDifference compares two records move by move.
 */
package com.evnovo.game.model;

import com.evnovo.io.DataBuffer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GameRecord {
	
	/**
	 * One move given by from and to values and a promotion value. Moves are stored in order in the
	 * moves list.
	 */
	public static class Move {
		public int from;
		public int to;
		public int piece = -1;
		public Move(int from, int to, int piece) {
			super();
			this.from = from;
			this.to = to;
			this.piece = piece;
		}
		
		
		
	}
	
	public static final int RESULT_NO_RESULT = 0;
	public static final int RESULT_WHITE_WINS = 1;
	public static final int RESULT_BLACK_WINS = 2;
	public static final int RESULT_DRAW = 3;
	public static final int RESULT_ABORTED = 4;
	
	/**
	 * Indexed by the RESULT_ constants, so position i holds the name for result value i.
	 */
	public static final String[] RESULT_NAMES = {"NO RESULT", "WHITE WINS", "BLACK WINS", "DRAW", "GAME ABORTED"};
	
	/**
	 * Indexed by the REASON_ constants in the same way, from REASON_NONE (0) to
	 * REASON_GAME_ABORTED (9).
	 */
	public static final String[] REASON_NAMES = {  "NONE", "MATE", "STALEMATE", "LOST_ON_TIME",	"DRAW_BY_AGREEMENT",
											"RESIGN", "REPETITION", "INSUFFICIENT_MATERIAL", "_50_MOVES_RULE", "GAME_ABORTED"
										};
	
	public static final int REASON_NONE = 0;
	public static final int REASON_MATE = 1;
	public static final int REASON_STALEMATE = 2;
	public static final int REASON_LOST_ON_TIME = 3;
	public static final int REASON_DRAW_BY_AGREEMENT = 4;
	public static final int REASON_RESIGN = 5;
	public static final int REASON_REPETITION = 6;
	public static final int REASON_INSUFFICIENT_MATERIAL = 7;
	public static final int REASON_50_MOVES_RULE = 8;
	public static final int REASON_GAME_ABORTED = 9;
	
	public static final String KEY_GID = "GID";
	public static final String KEY_VERSION = "V";
	public static final String KEY_WHITE = "WHITE";
	public static final String KEY_BLACK = "BLACK";
	public static final String KEY_MOVES = "MOVES";
	public static final String KEY_GAME_TIME = "GTIME";
	public static final String KEY_WHITE_TIME = "WTIME";
	public static final String KEY_BLACK_TIME = "BTIME";
	public static final String KEY_RESULT = "RESULT";
	public static final String KEY_REASON = "REASON";
	
	
		
	public long gameId;

	public Integer version = new Integer(0);
	public List<Move> moves = new ArrayList<Move>();
	
	/**
	 * Counts the moves compared, up to and including the first one that differs. If moves 0 and 1
	 * match and move 2 differs, the result is 3. If every shared move matches, it is the shorter
	 * list's length, and it is 0 when either list is null or empty.
	 */
	public int firstDifference(GameRecord record) {
		int diff = 0;
		if(moves != null && record.moves != null)
		{
			for (int i = 0; i < record.moves.size() && i < moves.size(); i++) 
			{
				Move m1 = record.moves.get(i);
				Move m2 = moves.get(i);
				
				diff++;
				if(m1.from != m2.from ||  m1.to != m2.to ||  m1.piece != m2.piece)
					break;
			}
		}
		return diff;
	}
	
	public void reset()
	{
	}
	
	public String whitePlayer;
	public String blackPlayer;

	/**
	 * Written and read as a raw block with no meaning given to it here.
	 */
	public byte[] timeControl;
	
	public long whiteTimeLeft;
	public long blackTimeLeft;
	
	public int result;
	public int reason;
	
	public GameRecord() {
	}
	
	public void addMove(int from, int to, int piece) 
	{
		Move m = new Move(from, to, piece);
		moves.add(m);
	}

	/**
	 * Layout: gameId, version, white and black names, timeControl, white and black time left, the
	 * move string as UTF-8 bytes, then result and reason.
	 */
	public byte[] toBytes() {
		DataBuffer d = new DataBuffer(512);
		
		d.writeLong(gameId);
		
		d.writeInt(version);
		
		d.writeString(whitePlayer);
		d.writeString(blackPlayer);
		
		d.writeBytes(timeControl);
		
		d.writeLong(whiteTimeLeft);
		d.writeLong(blackTimeLeft);

		try {
			
			// The move string is null when there are no moves, so bytes stays null and that is
			// what gets written.
			String res = movesToString();
			byte[] bytes = null;
			if(res != null) bytes = res.getBytes("UTF-8");
			d.writeBytes(bytes);
			
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		d.writeInt(result);				
		d.writeInt(reason);
		
		d.finish();
		
		return d.data;
	}
	
	/**
	 * Reads the fields in exactly the order toBytes wrote them.
	 */
	public void fromBytes(byte[] bytes) {
		DataBuffer d = new DataBuffer(bytes);

		gameId = d.readLong();
		
		version = d.readInt();
		
		whitePlayer = d.readString();
		blackPlayer = d.readString();
		
		timeControl = d.readBytes();
		
		whiteTimeLeft = d.readLong();
		blackTimeLeft = d.readLong();

		byte[] _bytes = d.readBytes();
		String moves = null;
		try {
			if(_bytes != null)
				moves = new String(_bytes, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}				
		
		result = d.readInt();				
		reason = d.readInt();
		
		
		// The move list is only replaced when a move string was present. Otherwise the moves
		// already in this record stay unchanged.
		if(moves != null) {
			
			this.moves.clear();
			
			String[] m = moves.split(",");
			String[] mPromo;
			
			for (int i = 0; i < m.length; i++) {
				// At most three parts, so a promotion of -1 stays whole.
				mPromo = m[i].split("-", 3);
				Move _mc = null; 
				// An entry that doesn't split into exactly three parts on "-" is added as null
				// rather than skipped.
				if(mPromo.length == 3)
					_mc = new Move(Integer.parseInt(mPromo[0]), Integer.parseInt(mPromo[1]), Integer.parseInt(mPromo[2]));
				this.moves.add(_mc);
			}			
		}
	}

	public String movesToString()
	{
		// Returns null rather than an empty string when there are no moves.
		if(moves.size() == 0) return null;
		StringBuffer buff = new StringBuffer();
		
		Move m;
		for (int i = 0; i < moves.size(); i++) 
		{
			m = moves.get(i);
			// Each move becomes "from-to-piece", joined by commas, so moves (12,28,0) and
			// (52,36,0) give "12-28-0,52-36-0".
			buff.append(m.from).append("-").append(m.to).append("-").append(m.piece);
			if(i < moves.size()-1) buff.append(",");
		}
		return buff.toString();
	}

}
