/*
 * Builds a king's destination mask from the eight neighbouring squares, minus squares held by its
 * own side. Castling squares are then added from the shared FlipMasks flags. The union index 12 or
 * 13 comes from the slot's parity and also selects which side's castling squares apply.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

public class KingAttacks extends Piece {

	FlipMasks castling;
	
	public KingAttacks(int type, FlipMasks castle){
		super(type);
		this.castling = castle;
	}
	
	@Override
	public long attacksFrom(int pieceLocation, long[] occupancy){
		return kingAttacks(pieceLocation, occupancy);
	}

	private long kingAttacks(int c, long[] occupancy) {
		int player = 12 + (type % 2); // Player mask index.
		final int f = c % 8;
		final int rank = c / 8;
		final long occupiedSquares = 
				occupancy[12] | occupancy[13];
		final long pieceElement = BitBoard.BIT_MASKS[c];
		
		// Generate full mask.
		long mask = 0;
		
		// Left side
    	if (f > 0) {
    		// << 1 moves one file left, << 9 one rank lower and one file left, and >>> 7 one rank
    		// higher and one file left. The guards drop steps that would wrap to another rank or
    		// off the board.
    		mask |= pieceElement << 1;
    		if (rank > 0) {
    			mask |= pieceElement << 9;
    		}
    		if (rank < 7) {
    			mask |= pieceElement >>> 7;
    		}
    	} 
    	// Right side
    	if (f < 7) {
    		mask |= pieceElement >>> 1;
    		if (rank < 7) {
    			mask |= pieceElement >>> 9;
    		}
    		if (rank > 0) {
    			mask |= pieceElement << 7;
    		}
    	}
    	if (rank > 0) {
    		mask |= pieceElement << 8;
    	}
    	if (rank < 7) {
    		mask |= pieceElement >>> 8;
    	}
    	
    	// Filter old occupancy, remove friends.
    	mask = mask ^ (mask & occupancy[player]);
    	
    	// Add castling moves if available.
    	if (castling.allowLeft
    			& ((FlipMasks.reversedDiagonalEdgeMask & occupiedSquares) == 0)
    			& (player == 12)) {
    		mask |= BitBoard.BIT_MASKS[62];
    	}
    	if (castling.allowRight
    			& ((FlipMasks.reversedEdgeSpreadMask & occupiedSquares) == 0)
    			& (player == 12)) {
    		mask |= BitBoard.BIT_MASKS[58];
    	}
    	if (castling.allowUp
    			& ((FlipMasks.diagonalEdgeMask & occupiedSquares) == 0)
    			& (player == 13)) {
    		mask |= BitBoard.BIT_MASKS[6];
    	}
    	if (castling.allowDown
    			& ((FlipMasks.edgeSpreadMask & occupiedSquares) == 0)
    			& (player == 13)) {
    		mask |= BitBoard.BIT_MASKS[2];
    	}
    	
		return mask;
	}
}
