/*
 * Builds a rook's destination mask along rank and file, like QueenAttacks without the diagonals.
 * Each ray ends at the first occupied square, and squares held by the rook's own side are then
 * cleared.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

public class RookAttacks extends Piece {

    public RookAttacks(int type) {
        super(type);
    }
    
	@Override
	public long attacksFrom(int pieceLocation, long[] occupancy) {
		return rookAttacks(pieceLocation, occupancy);
	}
	
    long rookAttacks(int c, long[] occupancy) {
    	int player = 12 + (type % 2); // Player mask index.
    	long pieceElement = BitBoard.BIT_MASKS[c];
        int rank = c / 8;
        int f = c % 8;
        
        final long occupiedSquares = 
        		occupancy[12] | occupancy[13];
        long fullMask = 0;
        long partialMask = 0;

        // Horizontal moves LEFT.
        for (int i = 1; i < f + 1; i++) {
        	partialMask = pieceElement << i;
            fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }
        // RIGHT
        for (int i = 1; i < 8 - f; i++) {
        	partialMask = pieceElement >>> i;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }
        // TOP
        for (int i = 8; i <= c; i += 8) {
        	partialMask = pieceElement << i;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }
        // BOTTOM
        for (int i = 8; i < 64 - c; i += 8) {
        	partialMask = pieceElement >>> i;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }

        // Filter old occupancy, remove friends.
        fullMask = fullMask ^ (fullMask & occupancy[player]);

        // x ^ (x & own) is x with the own side's squares cleared, leaving enemy blockers as
        // captures.
        return fullMask;
    }
}
