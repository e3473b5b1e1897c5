/*
 * Keeps slot occupancy as bit masks, answers which slot holds a given bit, and loads two fixed
 * layouts. Writes go through setBit so that the union words stay in step with the slot words.
 * White pieces have even word indices and black pieces odd ones, which decides whether they feed
 * word 12 or word 13.
 */
package com.evnovo.jc.bitboard;

/**
 * Board position as one 64-bit word per piece slot (0-11). Words 12 and 13
 * hold the union of the even and of the odd slots. Bit 0 is the most
 * significant bit of a word.
 */
public class BitBoard {
	/**
	 * ABSENT and ABSENT_ALT both equal 12, the index of the even union word, so a returned 12 is
	 * never a slot constant.
	 */
	public static final int WHITE_PAWN = 0, WHITE_KNIGHT = 2, WHITE_BISHOP = 4, WHITE_ROOK = 6, WHITE_QUEEN = 8,
							WHITE_KING = 10, BLACK_PAWN = 1, BLACK_KNIGHT = 3, BLACK_BISHOP = 5,
							BLACK_ROOK = 7, BLACK_QUEEN = 9, BLACK_KING = 11, ABSENT = 12, ABSENT_ALT = 12;
	
	public static final int BIT_COUNT = 64, WHITE_PIECES = 12, BLACK_PIECES = 13, SLOT_COUNT = 14;
	
	public static long[] BIT_MASKS = new long[BIT_COUNT];
	public long[] state = new long[BitBoard.SLOT_COUNT];
	static { 	long mark = 1L << 63;
		for (int i = 0; i < BIT_COUNT; i++)
			BIT_MASKS[i] = mark >>> i;
	}
	/**
	 * Returns the live array, so changes made through it alter this board; copyState gives an
	 * independent copy.
	 */
	public long[] getState() {
		return state;
	}
	
	public long getWord(int slot) {
		return state[slot];
	}
	
	public long[] copyState() {
		return cloneArray(this.state);
	}
	
	/**
	 * Returns a copy of this board with the exact same occupancy.
	 */
	public BitBoard copy() {
		BitBoard result = new BitBoard();
		result.state = cloneArray(this.state);
		return result;
	}

	/** Odd slot occupying the given bit, or ABSENT. */
	public int findOddSlot(int bit) {
		
		// Only odd words are tested, and the first match wins if a bit were set in two slots.
		if ((state[BLACK_KING] & BIT_MASKS[bit]) != 0) return BLACK_KING;
		if ((state[BLACK_QUEEN] & BIT_MASKS[bit]) != 0) return BLACK_QUEEN;
		if ((state[BLACK_ROOK] & BIT_MASKS[bit]) != 0) return BLACK_ROOK;
		if ((state[BLACK_KNIGHT] & BIT_MASKS[bit]) != 0) return BLACK_KNIGHT;
		if ((state[BLACK_BISHOP] & BIT_MASKS[bit]) != 0) return BLACK_BISHOP;
		if ((state[BLACK_PAWN] & BIT_MASKS[bit]) != 0) return BLACK_PAWN;
		return ABSENT;
	}

	/** Even slot occupying the given bit, or ABSENT. */
	public int findEvenSlot(int bit) {
		
		if ((state[WHITE_KING] & BIT_MASKS[bit]) != 0) return WHITE_KING;
		if ((state[WHITE_QUEEN] & BIT_MASKS[bit]) != 0) return WHITE_QUEEN;
		if ((state[WHITE_ROOK] & BIT_MASKS[bit]) != 0) return WHITE_ROOK;
		if ((state[WHITE_KNIGHT] & BIT_MASKS[bit]) != 0) return WHITE_KNIGHT;
		if ((state[WHITE_BISHOP] & BIT_MASKS[bit]) != 0) return WHITE_BISHOP;
		if ((state[WHITE_PAWN] & BIT_MASKS[bit]) != 0) return WHITE_PAWN;
		return ABSENT;
	}

	/** Any slot occupying the given bit, odd slots first, or ABSENT_ALT. */
	public int findAnySlot(int bit) {
		
		if ((state[BLACK_KING] & BIT_MASKS[bit]) != 0) return BLACK_KING;
		if ((state[BLACK_QUEEN] & BIT_MASKS[bit]) != 0) return BLACK_QUEEN;
		if ((state[BLACK_ROOK] & BIT_MASKS[bit]) != 0) return BLACK_ROOK;
		if ((state[BLACK_KNIGHT] & BIT_MASKS[bit]) != 0) return BLACK_KNIGHT;
		if ((state[BLACK_BISHOP] & BIT_MASKS[bit]) != 0) return BLACK_BISHOP;
		if ((state[BLACK_PAWN] & BIT_MASKS[bit]) != 0) return BLACK_PAWN;
		if ((state[WHITE_KING] & BIT_MASKS[bit]) != 0) return WHITE_KING;
		if ((state[WHITE_QUEEN] & BIT_MASKS[bit]) != 0) return WHITE_QUEEN;
		if ((state[WHITE_ROOK] & BIT_MASKS[bit]) != 0) return WHITE_ROOK;
		if ((state[WHITE_KNIGHT] & BIT_MASKS[bit]) != 0) return WHITE_KNIGHT;
		if ((state[WHITE_BISHOP] & BIT_MASKS[bit]) != 0) return WHITE_BISHOP;
		if ((state[WHITE_PAWN] & BIT_MASKS[bit]) != 0) return WHITE_PAWN;
		return ABSENT_ALT;
	}
	
	public long[] cloneArray(long[] src) {
		long[] target = new long[src.length];
		for (int i = 0; i < src.length; i++) {
			target[i] = src[i];
		}
		return target;
	}

	
	public boolean setBit(int bit, int slot) {
		// OR leaves the bit set in any other slot word. slot % 2 picks word 12 for even slots and
		// word 13 for odd ones, so BLACK_BISHOP = 5 also marks word 13.
		state[slot] |= BIT_MASKS[bit];
		state[WHITE_PIECES + slot % 2] |= BIT_MASKS[bit];
		return true;
	}
	
	/**
	 * Toggle occupancy at (bit, slot).
	 */
	private boolean flipBit(int bit, int slot) {
		state[slot] ^= BIT_MASKS[bit];
		state[WHITE_PIECES + slot % 2] ^= BIT_MASKS[bit];
		return true;
	}
	
	/** Clears the bit in every word; returns the lowest word index that held it, or ABSENT. */
	public int removeBit(int bit) {
		int res1 = ABSENT;
		// Scanning from 13 down to 0 also clears the bit in the union words and leaves res1 at the
		// lowest index that held it; a bit in BLACK_BISHOP and word 13 returns 5.
		for (int i = SLOT_COUNT - 1; i >= 0; i--) {
			if ((BIT_MASKS[bit] & state[i]) != 0) {
				state[i]  ^= BIT_MASKS[bit];
				res1 = i;
			}
		}
		return res1;
	}
	
	private boolean clearAll() {
		for (int i = 0; i < BitBoard.SLOT_COUNT; i++) {
			state[i] = 0;
		}
		return true;
	}
	
	public boolean loadPuzzle() {
		// Clearing first also empties the union words, so only the bits set below remain.
		clearAll();
		setBit(4, BLACK_KING);
		setBit(5, BLACK_BISHOP);
		setBit(58, WHITE_BISHOP);
		setBit(60, WHITE_KING);
		setBit(9, WHITE_PAWN);
		return true;
	}
	
	public boolean loadStandard() {
		clearAll();
		// The literals 00 to 07 are octal in Java but equal decimal 0 to 7. Bits 0 to 15 go to odd
		// slots and bits 48 to 63 to even slots.
		setBit(00, BLACK_ROOK);
		setBit(01,  BLACK_KNIGHT);
		setBit(02, BLACK_BISHOP);
		setBit(03, BLACK_QUEEN);
		setBit(04, BLACK_KING);
		setBit(05, BLACK_BISHOP);
		setBit(06, BLACK_KNIGHT);
		setBit(07, BLACK_ROOK);
		for (int i = 8; i < 16; i++) setBit(i, BLACK_PAWN);
		
		for (int i = 48; i < 56; i++) setBit(i, WHITE_PAWN);
		setBit(56, WHITE_ROOK);
		setBit(57, WHITE_KNIGHT);
		setBit(58, WHITE_BISHOP);
		setBit(59, WHITE_QUEEN);
		setBit(60, WHITE_KING);
		setBit(61, WHITE_BISHOP);
		setBit(62, WHITE_KNIGHT);
		setBit(63, WHITE_ROOK);
		return true;
	}
	
}
