/*
 * Generates white pawn moves: pushes toward lower indices, diagonal captures onto black pieces,
 * and en passant onto the targets given at construction. Attack maps use only the diagonals
 * through targetsFrom, since pushes attack nothing.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

public class WhitePawnAttacks extends Piece {

	long enPassantTargets; // En passant target squares.
	
	public WhitePawnAttacks(int type, long enPassantTargets) {
		super(type);
		this.enPassantTargets = enPassantTargets;
	}
	
    @Override
    public long attacksFrom(int pieceLocation, long[] occupancy) {
    	// For type 0 the enemy union is 12 + 1 = 13.
    	return pawnMoves(pieceLocation, 12 + (type + 1) % 2, occupancy);
    }
    
    @Override
    public long targetsFrom(int pieceLocation, long[] occupancy) {
    	return pawnCaptures(pieceLocation);
    }
    
    private long pawnMoves(int c, int enemy, long[] occupancy) {
        long pieceElement = BitBoard.BIT_MASKS[c];
        final long occupiedSquares = occupancy[12]
                | occupancy[13];
        int ran = c / 8;
        long pushes = 0;

        // 1. Add basic moves.
        if (ran == 6) {
        	// From rank 6 the pawn may step to index - 8 and, if that square is empty, to - 16;
        	// e.g. 52 gives 44 and 36, and occupied squares are then removed.
        	pushes |= (pieceElement << 8);
        	// Two ranks should be empty.
        	if ((occupiedSquares & pushes) == 0) pushes |= pieceElement << 16;
        }
        else if (ran > 0) {
        	pushes |= pieceElement << 8;
        }
        pushes = pushes ^ (pushes & occupiedSquares);
        
        // 2. Add capture targets.
        long captureMask = pawnCaptures(c);
        
        // Add en passant and enemy captures to attacks mask.
        return pushes | (captureMask & enPassantTargets) | (captureMask & occupancy[enemy]);
    }
    
    private long pawnCaptures(int c) {
        long pieceElement = BitBoard.BIT_MASKS[c];
        int f = c % 8;
        long mask = 0;
        
        // File 0 gets only << 7, one file right, and file 7 only << 9, one file left, so captures
        // never wrap across the edge.
        switch (f) {
        	case 0: mask = pieceElement << 7; break;
        	case 7: mask = pieceElement << 9; break;
        	default:
        		mask |= (pieceElement << 7) | (pieceElement << 9);
        }
        
        return mask;
    }
}
