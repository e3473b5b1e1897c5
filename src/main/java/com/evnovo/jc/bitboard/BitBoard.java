/*
 * Keeps slot occupancy as bit masks, answers which slot holds a given bit, and loads two fixed
 * layouts. Writes go through setBit so that the union words stay in step with the slot words.
 * Slots 0 to 5 map to odd word indices and slots 6 to 11 to even ones, which decides whether they
 * feed word 13 or word 12.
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
	public static final int SLOT_11 = 0, SLOT_10 = 2, SLOT_9 = 4, SLOT_8 = 6, SLOT_7 = 8,
							SLOT_6 = 10, SLOT_5 = 1, SLOT_4 = 3, SLOT_3 = 5,
							SLOT_2 = 7, SLOT_1 = 9, SLOT_0 = 11, ABSENT = 12, ABSENT_ALT = 12;
	
	public static final int BIT_COUNT = 64, ABSENT_PAIR = 12, PARITY_ODD = 13, SLOT_COUNT = 14;
	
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
		if ((state[SLOT_0] & BIT_MASKS[bit]) != 0) return SLOT_0;
		if ((state[SLOT_1] & BIT_MASKS[bit]) != 0) return SLOT_1;
		if ((state[SLOT_2] & BIT_MASKS[bit]) != 0) return SLOT_2;
		if ((state[SLOT_4] & BIT_MASKS[bit]) != 0) return SLOT_4;
		if ((state[SLOT_3] & BIT_MASKS[bit]) != 0) return SLOT_3;
		if ((state[SLOT_5] & BIT_MASKS[bit]) != 0) return SLOT_5;
		return ABSENT;
	}

	/** Even slot occupying the given bit, or ABSENT. */
	public int findEvenSlot(int bit) {
		
		if ((state[SLOT_6] & BIT_MASKS[bit]) != 0) return SLOT_6;
		if ((state[SLOT_7] & BIT_MASKS[bit]) != 0) return SLOT_7;
		if ((state[SLOT_8] & BIT_MASKS[bit]) != 0) return SLOT_8;
		if ((state[SLOT_10] & BIT_MASKS[bit]) != 0) return SLOT_10;
		if ((state[SLOT_9] & BIT_MASKS[bit]) != 0) return SLOT_9;
		if ((state[SLOT_11] & BIT_MASKS[bit]) != 0) return SLOT_11;
		return ABSENT;
	}

	/** Any slot occupying the given bit, odd slots first, or ABSENT_ALT. */
	public int findAnySlot(int bit) {
		
		if ((state[SLOT_0] & BIT_MASKS[bit]) != 0) return SLOT_0;
		if ((state[SLOT_1] & BIT_MASKS[bit]) != 0) return SLOT_1;
		if ((state[SLOT_2] & BIT_MASKS[bit]) != 0) return SLOT_2;
		if ((state[SLOT_4] & BIT_MASKS[bit]) != 0) return SLOT_4;
		if ((state[SLOT_3] & BIT_MASKS[bit]) != 0) return SLOT_3;
		if ((state[SLOT_5] & BIT_MASKS[bit]) != 0) return SLOT_5;
		if ((state[SLOT_6] & BIT_MASKS[bit]) != 0) return SLOT_6;
		if ((state[SLOT_7] & BIT_MASKS[bit]) != 0) return SLOT_7;
		if ((state[SLOT_8] & BIT_MASKS[bit]) != 0) return SLOT_8;
		if ((state[SLOT_10] & BIT_MASKS[bit]) != 0) return SLOT_10;
		if ((state[SLOT_9] & BIT_MASKS[bit]) != 0) return SLOT_9;
		if ((state[SLOT_11] & BIT_MASKS[bit]) != 0) return SLOT_11;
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
		// word 13 for odd ones, so SLOT_3 = 5 also marks word 13.
		state[slot] |= BIT_MASKS[bit];
		state[ABSENT_PAIR + slot % 2] |= BIT_MASKS[bit];
		return true;
	}
	
	/**
	 * Toggle occupancy at (bit, slot).
	 */
	private boolean flipBit(int bit, int slot) {
		state[slot] ^= BIT_MASKS[bit];
		state[ABSENT_PAIR + slot % 2] ^= BIT_MASKS[bit];
		return true;
	}
	
	/** Clears the bit in every word; returns the lowest word index that held it, or ABSENT. */
	public int removeBit(int bit) {
		int res1 = ABSENT;
		// Scanning from 13 down to 0 also clears the bit in the union words and leaves res1 at the
		// lowest index that held it; a bit in SLOT_3 and word 13 returns 5.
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
		setBit(4, SLOT_0);
		setBit(5, SLOT_3);
		setBit(58, SLOT_9);
		setBit(60, SLOT_6);
		setBit(9, SLOT_11);
		return true;
	}
	
	public boolean loadStandard() {
		clearAll();
		// The literals 00 to 07 are octal in Java but equal decimal 0 to 7. Bits 0 to 15 go to odd
		// slots and bits 48 to 63 to even slots.
		setBit(00, SLOT_2);
		setBit(01,  SLOT_4);
		setBit(02, SLOT_3);
		setBit(03, SLOT_1);
		setBit(04, SLOT_0);
		setBit(05, SLOT_3);
		setBit(06, SLOT_4);
		setBit(07, SLOT_2);
		for (int i = 8; i < 16; i++) setBit(i, SLOT_5);
		
		for (int i = 48; i < 56; i++) setBit(i, SLOT_11);
		setBit(56, SLOT_8);
		setBit(57, SLOT_10);
		setBit(58, SLOT_9);
		setBit(59, SLOT_7);
		setBit(60, SLOT_6);
		setBit(61, SLOT_9);
		setBit(62, SLOT_10);
		setBit(63, SLOT_8);
		return true;
	}
	
}
