/*
 * Holds one game challenge, meaning who issued it, their rating, time-control bytes, colour,
 * rating limits and target, plus a byte encoding and the geometry for plotting it as a small
 * square on a rating graph. write and read encode and decode the fields through DataBuffer in one
 * fixed order. getY turns the rating into a vertical pixel position, and contains tests a point
 * against the square at getX, getY.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.ClockTime;
import com.evnovo.io.DataBuffer;

import java.io.Serializable;

public class Challenge implements Serializable {
	
	private static final long serialVersionUID = 4641582219586758790L;
	
	public static final int IDX_CHALENGE_ID = 0;
	public static final int IDX_CHALENGER = 1;
	public static final int IDX_CH_RATING = 2;
	public static final int IDX_TIME = 3;
	public static final int IDX_COLOR = 4;
	public static final int IDX_MIN = 5;
	public static final int IDX_MAX = 6;
	public static final int IDX_WHO = 7;
	
	public static final int WHITE = 1;
	public static final int BLACK = 2;
	
	public static final int RATED = 0;
	public static final int UNRATED = 1;
	
	final public static int RANDOM = 0;	
	final public static String[] str_color = {"RANDOM", "WHITE", "BLACK"};
	public static final String[] str_rated = { "RATED", "UNRATED" };
	public static final String EVERYONE = "everyone";

	// Chalenge fields
	public String challenge_id;
	public String challenger;
	public int ch_rating;
	public byte[] time;
	public int color; // 0 = RANDOM, 1 = WHITE, 2 = BLACK
    public int rated; // 0 = RATED, 1 = UNRATED
	public int min; // minimum rating, 0 for no limit
	public int max; // maximum rating, 0 for no limit
	public String who;

	public Challenge() {
		time = new ClockTime(5, 0).toBytes();
		color = RANDOM;
		rated = RATED;
		min = 0;
		max = 0;
		who = EVERYONE;
	}			
	

	
	/**
	 * Fields go out in the order read() expects.
	 */
	public byte[] write(){
		DataBuffer e = new DataBuffer( 50 );
		e.writeString( challenge_id );
		e.writeString( challenger );
		e.writeInt(ch_rating);
		e.writeBytes(time);
		e.writeInt(color);
		e.writeInt(rated);
		e.writeInt(min);
		e.writeInt(max);
		e.writeString(who);
		e.finish();
		return e.data;
	}			
	
	public void read( byte[] x ){
		DataBuffer e = new DataBuffer( x );
		challenge_id = e.readString();
		challenger = e.readString();
		ch_rating = e.readInt();
		time = e.readBytes();
		color = e.readInt();
		rated = e.readInt();
		min = e.readInt();
		max = e.readInt();
		who = e.readString();
	}

	/**
	 * Side of the plotted square in pixels, used for both width and height.
	 */
	private int size = 5;
	/**
	 * Always returns 100, so every challenge sits in the same column.
	 */
	public int getX() {
		return 100;
	}

	public int getY() {
		int y_ofset = 2000; 
		// Worked example: rating 1500 gives round((2000 - 500) / 6.667) - 2 = 225 - 2 = 223, and
		// rating 2000 gives 150 - 2 = 148; higher ratings land higher up.
		int y = (int)Math.round( (y_ofset-(ch_rating-1000)) / 6.667 )-2;
		return y;
	}

	public int getWidth() {
		return size;
	}

	public int getHeight() {
		return size;
	}

	
	/**
	 * Tests a half-open square: with rating 1500 the square covers x 100 to 104 and y 223 to 227,
	 * so (102, 225) is inside and (105, 225) is not. The comparisons against x1 and y1 also hold
	 * if adding the size overflows.
	 */
	public boolean contains( int x, int y ){
		int w = size;
		int h = size;
		if ((w | h) < 0) {
		    // At least one of the dimensions is negative...
		    return false;
		}
		int x1 = getX();
		int y1 = getY();
		if (x < x1 || y < y1) {
		    return false;
		}
		w += x1;
		h += y1;
		//    overflow || intersect
		return ((w < x1 || w > x) &&
		        (h < y1 || h > y));
	}





	/**
	 * Starts with R or U from the rated flag, then adds the limits: min 1200 and max 0 give R,
	 * over 1200; both set give R, 1200 - 1800; both 0 add nothing. rated outside 0..1 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getFormula(){
		String formula = "";
		if( min==0 || max==0 ){
			if( min!=0 ){
				formula += ", over "+min;
			} else {
				if( max!=0 ){
					formula += ", bellow "+max; 
				}
			}
		} else {
			formula += ", "+min+" - "+max; 
		}
		char rated_short = str_rated[rated].toUpperCase().charAt(0);
		formula = rated_short+formula;
		return formula;
	}
}
