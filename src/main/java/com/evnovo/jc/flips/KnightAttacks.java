/*
 * Builds a knight's destination mask by shifting a fixed pattern to the knight's square and then
 * clearing squares held by its own side. Separate patterns for the two files on each edge keep
 * targets from wrapping to the far side.
 */
package com.evnovo.jc.flips;

public class KnightAttacks extends Piece {

	public KnightAttacks(int type) {
		super(type);
	}
	
	@Override
	public long attacksFrom(int pieceLocation, long[] occupancy) {
		return knightAttacks(pieceLocation, occupancy);
	}
	
    long knightAttacks(int dbrLocation, long[] occupancy) {
    	final int player = 12 + (type % 2); // Player mask index.
        final int ran = dbrLocation / 8;
        final int f = dbrLocation % 8;
        long addition = 0;
        final long one = 1L;
        
        // Target patterns of a knight on rank index 2, for files a, b, g and h.
        long fileAMoves = one << 30 | one << 37 | one << 53 | one << 62;
        long fileBMoves = one << 29 | one << 31 | one << 36 | one << 52 | one << 61 | one << 63;
        long fileGMoves = Long.reverse(fileBMoves) << 24;
        long fileHMoves = Long.reverse(fileAMoves) << 24;
        // Target pattern of a knight on square 18, shifted for the middle files.
        long centreMoves = fileAMoves >> 2 | fileHMoves << 5;
		
		switch (f) {
		case 0:
			// Each rank away from rank 2 shifts the pattern by 8 bits, and bits pushed past either
			// end of the long are lost, which drops off-board targets on the edge ranks. Example:
			// a knight on 20 uses centreMoves >>> 2.
			if (ran >= 2) addition = fileAMoves >>> ((ran - 2) * 8);
			else addition = fileAMoves << ((2 - ran) * 8);
			break;
		case 1:
			if (ran >= 2) addition = fileBMoves >>> ((ran - 2) * 8);
			else addition = fileBMoves << ((2 - ran) * 8);
			break;
		case 6:
			if (ran >= 2) addition = fileGMoves >>> ((ran - 2) * 8);
			else addition = fileGMoves << ((2 - ran) * 8);
			break;
		case 7:
			if (ran >= 2) addition = fileHMoves >>> ((ran - 2) * 8);
			else addition = fileHMoves << ((2 - ran) * 8);
			break;
		default: if (ran >= 2) addition = centreMoves >>> (dbrLocation - 18);
			else addition = centreMoves << (18 - dbrLocation);
			break;
		}
		
		// Filter old occupancy, remove friends.
		addition = addition ^ (addition & occupancy[player]);
		
		return addition;
	}
}
