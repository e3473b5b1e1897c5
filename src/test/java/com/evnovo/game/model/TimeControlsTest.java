/*
 * Tests the TimeControls helpers: the output of main, parsing of minutes-and-increment text,
 * rating updates and the split into bullet, blitz and standard.
 */
package com.evnovo.game.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class TimeControlsTest {

	@Test
	void mainPrintsTheFourSampleRatings() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// main writes to System.out, so its output is captured and the real stream is put back in
		// finally even if main throws; carriage returns are dropped so the check holds on any line
		// ending.
		System.setOut(new PrintStream(buffer));
		try {
			TimeControls.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("rating: 1801\nrating: 2212\nrating: 2608\nrating: 2612\n", buffer.toString().replace("\r", ""));
	}

	@Test
	void parseReadsMinutesAndIncrementAndRejectsOutOfRange() {
		ClockTime t = TimeControls.parse("5,2");
		assertEquals(5, t.minutes);
		assertEquals(2, t.seconds);
		// Fractional minutes are cut to whole minutes, and a missing increment becomes 0, as the
		// "7" case shows.
		t = TimeControls.parse("5.5,3");
		assertEquals(5, t.minutes);
		assertEquals(3, t.seconds);
		assertNull(TimeControls.parse("200"));
		assertNull(TimeControls.parse("5,16"));
		assertNull(TimeControls.parse("x"));
		assertEquals("7,0", TimeControls.parse("7").toString());
	}

	@Test
	void newRatingUsesTheKFactorOfTheFirstRating() {
		// With equal ratings, a win or loss moves the rating by 16 at 1500, 12 at 2200 and 8 at
		// 2400, and a draw leaves it unchanged.
		assertEquals(1516, TimeControls.newRating(1500, 1500, 1));
		assertEquals(1484, TimeControls.newRating(1500, 1500, 0));
		assertEquals(1500, TimeControls.newRating(1500, 1500, 0.5));
		assertEquals(2212, TimeControls.newRating(2200, 2200, 1));
		assertEquals(2392, TimeControls.newRating(2400, 2400, 0));
	}

	@Test
	void categoriesSplitAtThreeAndFifteenMinutes() {
		assertEquals(TimeControls.BULLET, TimeControls.categoryOf(new ClockTime(2, 0)));
		assertEquals(TimeControls.BLITZ, TimeControls.categoryOf(new ClockTime(3, 0)));
		assertEquals(TimeControls.BLITZ, TimeControls.categoryOf(new ClockTime(14, 0)));
		assertEquals(TimeControls.STANDARD, TimeControls.categoryOf(new ClockTime(15, 0).toBytes()));
		assertEquals(TimeControls.BLITZ, TimeControls.categoryOfBytes(new ClockTime(5, 2).toBytes()));
		// 121 minutes does not decode, yet categoryOfBytes still calls it standard, so
		// categorising does not depend on decodeBytes succeeding.
		assertNull(TimeControls.decodeBytes(new ClockTime(121, 0).toBytes()));
		assertEquals(TimeControls.STANDARD, TimeControls.categoryOfBytes(new ClockTime(121, 0).toBytes()));
	}
}
