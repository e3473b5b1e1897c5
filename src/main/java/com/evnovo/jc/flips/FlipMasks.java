/*
 * Holds four constant masks shared by all instances and four direction flags per instance. copy
 * duplicates only the flags, since the masks are static.
 */
package com.evnovo.jc.flips;

import com.evnovo.jc.bitboard.BitBoard;

/**
 * Masks built from the first square's bit, their byte-reversed forms,
 * and four direction flags.
 */
public class FlipMasks {
	
	public static final long diagonalEdgeMask = (BitBoard.BIT_MASKS[0] >>> 5) |
			BitBoard.BIT_MASKS[0] >>> 6;
	public static final long edgeSpreadMask = (BitBoard.BIT_MASKS[0] >>> 1) |
			BitBoard.BIT_MASKS[0] >>> 2 | BitBoard.BIT_MASKS[0] >>> 3;

	/**
	 * Long.reverseBytes moves each byte to the mirrored byte position but keeps the bit order
	 * inside it, so these masks sit at the opposite end of the word.
	 */
	public static final long reversedDiagonalEdgeMask = Long.reverseBytes(diagonalEdgeMask);
	public static final long reversedEdgeSpreadMask = Long.reverseBytes(edgeSpreadMask);
		
	public boolean allowLeft = true;
	public boolean allowRight = true;
	public boolean allowUp = true;
	public boolean allowDown = true;
	
	public FlipMasks copy() {
		
		FlipMasks m = new FlipMasks();
		m.allowLeft = this.allowLeft;
		m.allowRight = this.allowRight;
		m.allowUp = this.allowUp;
		m.allowDown = this.allowDown;
		
		return m;
		
	}
	
}
