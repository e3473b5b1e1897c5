/*
 * Builds forward-step and diagonal-neighbour bitboards for one square from the occupancy words in
 * context. targetsFrom returns only the diagonal neighbours; attacksFrom adds unblocked forward
 * steps.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

/**
 * Forward steps from a square (two from the second rank) plus the
 * diagonal neighbours that fall inside the en passant targets or the side mask.
 */
public class VerticalFlipMask extends Piece {
	
	long enPassantTargets;
	
	public VerticalFlipMask(int type, long enPassantTargets) {
		super(type);
		this.enPassantTargets = enPassantTargets;
	}

	@Override
	public long targetsFrom(int square, long[] context) {
		return pawnCaptures(square);
	}

	@Override
	public long attacksFrom(int square, long[] context) {
		
		return pawnMoves(square, context);
		
	}
	
	long pawnMoves(int move, long[] context) {
		
		// Uses the opposite parity from DiagonalFlipMask: an even type reads context[13] and an
		// odd type reads context[12].
		int props = 12 + ((type + 1) % 2);
		long outBitboard = 0;
		long bmask = BitBoard.BIT_MASKS[move];
		
		long blockerMask = context[12] | context[13];

		int py = move / 8;
		// From row 1 the second step (>>> 16) is added only when the first square is empty. Other
		// rows below 7 get one step, and row 7 gets none.
		if(py == 1) {
			outBitboard |= bmask >>> 8;
			if((blockerMask & outBitboard) == 0) {
				outBitboard |= (bmask >>> 8) >>> 8;
			}
		} else {
			if(py < 7)  {
				outBitboard |= bmask >>> 8;
			}
		}
		
		// Drops any occupied forward square, including the second square of the double step.
		outBitboard ^= (outBitboard & blockerMask);
		
		long diagonal = pawnCaptures(move);
		outBitboard |= (diagonal & enPassantTargets);
		
		long whiteMask = context[props];
		outBitboard |= (diagonal & whiteMask);
		
		return outBitboard;
		
	}
	
	/**
	 * Column 0 and column 7 get only one neighbour, so the shift cannot wrap to the opposite file.
	 */
	private long pawnCaptures(int square) {
		
		long bmask = BitBoard.BIT_MASKS[square];

		long outBitboard = 0;
		
		int px = square % 8;
		
		switch(px) {
		case 0: {
			outBitboard = bmask >>> (9);
		}; break;

		case 7: {
			outBitboard = bmask >>> (7);
		}; break;

		default: {
			outBitboard = outBitboard
				| bmask >>> (7)
				| bmask >>> (9)
				;
		}; break;
		}
		
		return outBitboard;
		
	}

}
