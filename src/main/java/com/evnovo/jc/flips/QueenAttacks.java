/*
 * Builds a queen's destination mask from eight rays. Each ray stops at the first occupied square
 * and keeps it. Squares held by the queen's own side are then cleared, so enemy blockers stay as
 * captures.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

public class QueenAttacks extends Piece {

    public QueenAttacks(int type) {
        super(type);
    }
    
	@Override
	public long attacksFrom(int pieceLocation, long[] occupancy) {
		return queenAttacks(pieceLocation, occupancy);
	}
	
    long queenAttacks(int c, long[] occupancy) {
        int player = 12 + (type % 2); // Player mask index.
    	long pieceElement = BitBoard.BIT_MASKS[c];
        int f = c % 8;
        final long occupiedSquares = 
                occupancy[12] | occupancy[13];
        long fullMask = 0;
        long partialMask = 0;
        int steps = 9;

        // Diagonals, each stopping at the first occupied square.
        for (int i = 0; i < 7 - f; i++) {
        	partialMask = pieceElement >>> steps;
            fullMask |= partialMask;
            // The blocking square is kept before the break; own pieces are removed only at the
            // end.
            if ((partialMask & occupiedSquares) != 0) break;
            steps += 9;
        }
        steps = 7;
        for (int i = 0; i < f; i++) {
        	partialMask = pieceElement >>> steps;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
            steps += 7;
        }
        steps = 9;
        for (int i = 0; i < f; i++) {
        	partialMask = pieceElement << steps;
            fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
            steps += 9;
        }
        steps = 7;
        for (int i = 0; i < 7 - f; i++) {
        	partialMask = pieceElement << steps;
            fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
            steps += 7;
        }
        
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
        // Vertical rays step 8 at a time; the bounds i <= c and i < 64 - c end them at the first
        // and last rank.
        for (int i = 8; i <= c; i += 8) {
        	partialMask = pieceElement << i;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }
        for (int i = 8; i < 64 - c; i += 8) {
        	partialMask = pieceElement >>> i;
        	fullMask |= partialMask;
            if ((partialMask & occupiedSquares) != 0) break;
        }

        // Filter old occupancy, remove friends.
        fullMask = fullMask ^ (fullMask & occupancy[player]);

        return fullMask;
    }
    
}
