/*
 * Static text helpers: short move notation from square indices, clock strings from milliseconds,
 * and columns from a fixed-width resource file. moveToString builds the target square through
 * pieceLetter and fileLetter, then replaces that text for castling and for pawn moves that change column.
 */
package com.evnovo.jc.bitboard;

import com.evnovo.game.model.GameRecord;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class ChessNotation
{
	public static final char[] PIECE_LETTERS = new char[] {' ', 'N', 'B', 'R', 'Q', 'K'};
	public static final char[] FILE_LETTERS = new char[] {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h'};
	
	public static boolean isWordChar(char c)
	{
		if (Character.isLetterOrDigit( c ) || (c == '_'))
			return true;
		return false;
	}
	
	public static String moveToString(GameRecord.Move m)
	{
		// Squares run 0 to 63 as row*8 + col, and row 0 prints as 8. For example to = 12 gives col
		// 4 ('e') and 8 - 1 = 7, so the text is "e7" after the piece letter.
		int col = m.to % 8;
		int rank = 8 - (m.to / 8);
		char fileChar = ChessNotation.fileLetter( col );
		char pieceChar = ChessNotation.pieceLetter( m.piece );
		String shortText = pieceChar + ""+ fileChar + rank;
		
		if (m.piece == BitBoard.WHITE_KING || m.piece == BitBoard.BLACK_KING) // castle
		{
			if (m.to - m.from == 2)
				shortText = "0-0";
			if (m.to - m.from == -2)
				shortText = "0-0-0";
		}
		if ((m.piece == BitBoard.WHITE_PAWN) || (m.piece == BitBoard.BLACK_PAWN)) // pawn
		{
			// A pawn that changes column is written as its from column and to column, e.g. from 11
			// to 20 gives " de".
			if (Math.abs(m.to - m.from) % 8 != 0) // not vertical
			{
				int fromCol  = m.from % 8;
				char fromFile = ChessNotation.fileLetter( fromCol );
				shortText = " "+fromFile+""+fileChar;
			}
		}
		
		return shortText;
	}
	
	public static String formatTime(long time)
	{
		// Below 20000 ms the seconds keep their fraction, e.g. 5250 gives "0:05.25", while 75500
		// gives "1:15".
		if (time < 20 * 1000) // under 20 sec, with fractions of a second
			return formatMinutesSeconds( time );
		else // show only whole seconds
			return formatMinutesSecondsLong( time );
	}
	
	public static String formatMinutesSeconds(long time) // with fractions of a second
	{
		long mins = time / (60 * 1000);
		time = time % (60*1000);
		double secs = time / 1000.0;
		String minStr = ""+mins;
		// Java division truncates toward zero, so -5000 gives mins 0 and secs -5.0. The minus sign
		// then moves to the minutes, giving "-0:05.0". For -65000, mins is already -1 and the
		// result is "-1:05".
		if (secs < 0)
		{
			secs = Math.abs( secs );
			if (mins >= 0) // mins = 0, secs < 0
			{
				minStr = "-"+minStr;
			}
		}
		String secStr = ""+(secs);
		if (secs < 10)
			secStr = "0"+secStr;
		return (minStr+":"+secStr);
	}
	
	public static String formatMinutesSecondsLong(long time)
	{
		long mins = time / (60 * 1000);
		time = time % (60*1000);
		long secs = time / 1000;
		String minStr = ""+mins;
		if (secs < 0)
		{
			secs = Math.abs( secs );
			if (mins >= 0) // mins = 0, secs < 0
			{
				minStr = "-"+minStr;
			}
		}
		String secStr = ""+secs;
		if (secs < 10)
			secStr = "0"+secStr;
		return (minStr+":"+secStr);
	}
	
	public static char pieceLetter(int piece)
	{
		// Integer halving maps two piece values to each letter, e.g. 9 / 2 = 4 gives 'Q', and 0 or
		// 1 give a blank.
		return PIECE_LETTERS[piece / 2];
	}
	
	public static char fileLetter(int col)
	{
		return FILE_LETTERS[col];
	}
	
	public static Vector<String> readCountryCodes(String fileName, String inputType)
	{
		Vector<String> result = new Vector<String>();
		try {
			InputStream is = ClassLoader.getSystemResourceAsStream( fileName );
			
			StringBuffer buff = new StringBuffer();
			int read;
			while ((read = is.read()) != -1)
			{
				char chr = (char) read;
				// Any control character ends a record, so CR and LF both work, and the
				// empty-buffer check skips the second of a pair. Each record needs at least 67
				// characters for the fixed columns, and an unknown inputType adds nothing. Text
				// after the last control character is never added.
				if (Character.isISOControl( chr ))
				{
					if (buff.length() == 0) continue;
					String typeCountry = buff.substring( 0, 48 );
					String type_a2 = buff.substring( 48, 54 );
					String type_a3 = buff.substring( 56, 59 );
					String type_num = buff.substring( 64, 67 );
					if ("country".equals(inputType))
						result.add(typeCountry.trim());
					else if ("a2".equals(inputType))
						result.add(type_a2.trim());
					else if ("a3".equals(inputType))
						result.add(type_a3.trim());
					else if ("num".equals(inputType))
						result.add(type_num.trim());
					
					buff.delete( 0, buff.length() );
				}
				else
					buff.append( chr );
			}
			is.close();
			return result;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static void main(String[] args)
	{
		String s = "eh";
	}
}
