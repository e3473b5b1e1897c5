/*
 * Sorts time controls into bullet, blitz or standard and checks and converts ClockTime values
 * between bytes, text and objects. decodeBytes and parse return null and print the stack trace
 * when a value is out of range (minutes 0 to 120, seconds 0 to 15) or can't be read. format writes
 * the comma form that parse reads back. newRating works out a new rating on its own, and main
 * prints a few sample results.
 */
package com.evnovo.game.model;

public class TimeControls {
	
	public static final int BULLET = 0;
	public static final int BLITZ = 1;
	public static final int STANDARD = 2;
	/**
	 * Indexed by BULLET, BLITZ and STANDARD, so the order of the names must match those values.
	 */
	public static final String[] CATEGORY_NAMES =  { "bullet", "blitz", "standard" };
	
	
	public static int categoryOfBytes(byte[] bytes)
	{
		int category = -1;
		ClockTime time = decodeBytes(bytes);
		// A time that decodeBytes refuses is sorted as categoryOf reads it, without the range checks.
		if(time == null) return categoryOf(bytes);
		// Both fields are multiplied by 60. For example, 2 minutes and 0 seconds gives 120, which
		// is under 180 and so BULLET, while 5 minutes and 0 seconds gives 300, which is BLITZ.
		int mainTime = time.minutes * 60 + time.seconds * 60;
		
		if(mainTime < 180)
		{
			category = BULLET;
		}
		else if(mainTime < 900)
		{
			category = BLITZ;
		}
		else
		{
			category = STANDARD;
		}
		return category;
	}
	
	/**
	 * Reads the bytes straight into a ClockTime without the range checks in decodeBytes, then
	 * sorts it with the same thresholds.
	 */
	public static int categoryOf(byte[] bytes)
	{
		ClockTime time = new ClockTime();
		time.fromBytes(bytes);
		return categoryOf(time);
	}
	
	public static int categoryOf(ClockTime time)
	{
		int category = -1;
		int mainTime = time.minutes * 60 + time.seconds * 60;
		
		if(mainTime < 180)
		{
			category = BULLET;
		}
		else if(mainTime < 900)
		{
			category = BLITZ;
		}
		else
		{
			category = STANDARD;
		}
		
		return category;
	}
	
	/**
	 * Elo update: returns the new rating of the first player for the given score.
	 */
	public static long newRating(int rating, int opponentRating, double score)
	{
		// The K factor falls as the first player's rating rises: 32 below 2100, 24 below 2400 and
		// 16 from 2400 up.
		double coef = 1;
		if(rating < 2100)
			coef = 32;
		else if(rating < 2400)
			coef = 24;
		else
			coef = 16;
		
		double inner = 1.0 / (1.0 + Math.pow(10.0, (opponentRating  - rating) / 400.0));
		// The expected score is rounded to two decimals before use. For example, newRating(1800,
		// 1200, 1) gives an expected score of about 0.9693, rounded to 0.97, so the result is 1800
		// + 32 × 0.03 = 1800.96, which rounds to 1801.
		int normalizedInner = (int)Math.round(inner * 100);
		double roundedInner = normalizedInner / 100.0;
		double result = rating + coef * (score - roundedInner);  
		return Math.round(result);
	}
	
	public static ClockTime decodeBytes(byte[] bytes) 
	{
		ClockTime time = null;
		try {
			time = new ClockTime();
			time.fromBytes(bytes);
			// The length and range checks run after the bytes are read. Any failure, including a
			// read error, ends in the catch block and a null result.
			if(bytes.length > 10) throw new Exception("Invalid Time");
			if(time.minutes < 0 || time.minutes > 120) throw new Exception("Invalid Time");
			
			if(time.seconds < 0 || time.seconds > 15) throw new Exception("Invalid Time");
			
		} catch (Exception e) {
			e.printStackTrace();
			time = null;
		}
		
		return time;
	}	
	
	public static ClockTime parse(String time) 
	{
		ClockTime t = null;
		try {
			// Accepts "minutes" or "minutes,seconds" of at most 10 characters. Any decimal part of
			// the minutes is dropped, so "5.5,3" becomes 5 minutes and 3 seconds, and a missing
			// seconds part means 0.
			if(time.length() > 10) throw new Exception("Invalid Time");
			String[] clocks = time.split(",");
			String minutes = clocks[0];
			String s = minutes.split("\\.")[0];
			int mMinutes = Integer.parseInt(s);
			
			if(mMinutes < 0 || mMinutes > 120) 	throw new Exception("Invalid Time");
			
			int mSeconds = 0;
			
			if(clocks.length == 2) 
			{
				String seconds = clocks[1];
				mSeconds = Integer.parseInt(seconds);
			}
				
			if(mSeconds < 0 || mSeconds > 15)	throw new Exception("Invalid Time");
			
			t = new ClockTime();
			t.minutes = mMinutes;
			t.seconds = mSeconds;
		} catch (Exception e) {
			e.printStackTrace();
			t = null;
		}
		
		return t;
	}
	
	public static String format(ClockTime time)
	{
		return new String(new StringBuilder(String.valueOf(time.minutes)).append(",").append(time.seconds));
	}
	
	/**
	 * Prints the new ratings for four sample pairs where the first player wins.
	 */
	public static void main(String[] args) {

		long rating = TimeControls.newRating(1800, 1200, 1);
		System.out.println(new StringBuilder("rating: ").append(rating));
		rating = TimeControls.newRating(2200, 2200, 1);
		System.out.println(new StringBuilder("rating: ").append(rating));
		rating = TimeControls.newRating(2600, 2600, 1);
		System.out.println(new StringBuilder("rating: ").append(rating));
		rating = TimeControls.newRating(2605, 2577, 1);
		System.out.println(new StringBuilder("rating: ").append(rating));

	}
}
