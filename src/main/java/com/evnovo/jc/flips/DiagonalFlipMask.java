/*
 * Builds the diagonal ray bitboard for one square. Four rays are walked one bit step at a time
 * against the combined occupancy in context[12] and context[13]. Squares in context[12 + type % 2]
 * are then removed.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

/**
 * Diagonal sliding targets from a square, stopping at the first blocker
 * and excluding squares in the side mask chosen by the piece type.
 */
public class DiagonalFlipMask extends Piece {

	public DiagonalFlipMask(int type) {
		super(type);
	}

	@Override
	public long attacksFrom(int square, long[] context) {
		return bishopMoves(square, context);
	}
	
	long bishopMoves(int move, long[] context) {
		
		int props = 12 + type % 2;
		long outBitboard = 0;
		long yi = 0;     int dirY = 0;
		long xi = 0;
		long bmask = BitBoard.BIT_MASKS[move];
		
		int py = move / 8;
		int px = move % 8;
		int belray = 9;
		
		long blockerMask = context[12] | context[13];
		
		// Each 9- or 7-bit step moves one rank and one file. The step count, 7 - px or px, ends
		// the ray at the board edge so it never wraps to the far file; with px 5 this ray takes at
		// most 2 steps.
		for(int i = 0; i < 7 - px; i++) {
			yi = (bmask >>> belray);
			outBitboard |= yi;
			// The blocking square is added before the break, so a ray includes its first occupied
			// square.
			if((yi & blockerMask) != 0) break;
			belray += 9;
		}	
		
		belray = 7;
		for(int i = 0; i < px; i++) {
			yi = (bmask >>> belray);
			outBitboard |= yi;
			if((yi & blockerMask) != 0) break;
			belray += 7;
		}
		
		belray = 9;
		for(int i = 0; i < px; i++) {
			yi = (bmask << belray);
			outBitboard |= yi;
			if((yi & blockerMask) != 0) break;
			belray += 9;
		}
		
		belray = 7;
		for(int i = 0; i < 7 - px; i++) {
			yi = (bmask << belray);
			outBitboard |= yi;
			if((yi & blockerMask) != 0) break;
			belray += 7;
		}
		
		long sideBlockerMask = context[props];
		// Clears the bits shared with the side mask, so blockers in that mask are dropped while
		// other blockers stay.
		outBitboard ^= outBitboard & sideBlockerMask;
		
		return outBitboard;
		
	}

}
