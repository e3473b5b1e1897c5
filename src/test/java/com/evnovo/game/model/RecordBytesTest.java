/*
 * Checks that game records, challenges and player cards survive conversion to bytes and back, and
 * tests GameRecord.firstDifference and ChallengeList matching and removal. Each test builds its
 * objects by setting public fields directly and compares the fields read back, so a field added to
 * a serializer is only covered once a line for it is added here.
 */
package com.evnovo.game.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import com.evnovo.io.DataBuffer;
import com.evnovo.jc.view.challenge.Challenge;
import com.evnovo.jc.view.challenge.ChallengeList;

class RecordBytesTest {

	@Test
	void gameRecordRoundTripsThroughBytes() {
		GameRecord r = new GameRecord();
		r.gameId = 0x1f;
		r.version = 4;
		r.whitePlayer = "ann";
		r.blackPlayer = "bob";
		r.timeControl = new ClockTime(5, 2).toBytes();
		r.whiteTimeLeft = 299000;
		// A negative remaining time is included so the round trip also checks that the sign
		// survives.
		r.blackTimeLeft = -12;
		r.addMove(52, 36, 0);
		r.addMove(12, 28, 1);
		// A negative third number is written with its own minus sign, which gives the double dash
		// in "62-45--1" below.
		r.addMove(62, 45, -1);
		r.result = 2;
		r.reason = 1;

		GameRecord back = new GameRecord();
		back.fromBytes(r.toBytes());
		assertEquals(0x1f, back.gameId);
		assertEquals(4, back.version);
		assertEquals("ann", back.whitePlayer);
		assertEquals("bob", back.blackPlayer);
		assertEquals("5,2", TimeControls.decodeBytes(back.timeControl).toString());
		assertEquals(299000, back.whiteTimeLeft);
		assertEquals(-12, back.blackTimeLeft);
		assertEquals("52-36-0,12-28-1,62-45--1", back.movesToString());
		assertEquals(2, back.result);
		assertEquals(1, back.reason);
		// Against the record it was read from, all three moves match, so the expected count is the
		// full move count.
		assertEquals(3, back.firstDifference(r));
	}

	@Test
	void aRecordWithoutMovesKeepsTheMovesAlreadyHeld() {
		GameRecord empty = new GameRecord();
		GameRecord holder = new GameRecord();
		holder.addMove(52, 36, 0);
		// Reading a record that holds no moves leaves the one move already held in place, while
		// the unset player name and time control come back null.
		holder.fromBytes(empty.toBytes());
		assertEquals(1, holder.moves.size());
		assertNull(holder.whitePlayer);
		assertNull(holder.timeControl);
	}

	@Test
	void firstDifferenceCountsUpToTheFirstDifferingMove() {
		GameRecord a = new GameRecord();
		GameRecord b = new GameRecord();
		a.addMove(52, 36, 0); a.addMove(12, 28, 1); a.addMove(62, 45, 2);
		b.addMove(52, 36, 0); b.addMove(12, 28, 1); b.addMove(51, 35, 0);
		// The expected count follows the shorter record: 3 while both hold three moves even though
		// their third moves differ, 2 once b drops its third, and 0 against an empty record.
		assertEquals(3, a.firstDifference(b));
		b.moves.remove(2);
		assertEquals(2, a.firstDifference(b));
		assertEquals(0, a.firstDifference(new GameRecord()));
	}

	@Test
	void challengeRoundTripsThroughBytes() {
		Challenge c = new Challenge();
		c.challenge_id = "c1";
		c.challenger = "ann";
		c.ch_rating = 1650;
		c.time = new ClockTime(3, 2).toBytes();
		c.color = Challenge.BLACK;
		c.rated = Challenge.UNRATED;
		c.min = 1200;
		c.max = 1800;
		c.who = "bob";
		Challenge back = new Challenge();
		back.read(c.write());
		assertEquals("c1", back.challenge_id);
		assertEquals("ann", back.challenger);
		assertEquals(1650, back.ch_rating);
		assertEquals("3,2", TimeControls.decodeBytes(back.time).toString());
		assertEquals(Challenge.BLACK, back.color);
		assertEquals(1200, back.min);
		assertEquals(1800, back.max);
		assertEquals("bob", back.who);
		assertEquals(Challenge.UNRATED, back.rated);
		// The formula gives the unrated mark first, then the min and max bounds.
		assertEquals("U, 1200 - 1800", back.getFormula());
	}

	@Test
	void playerCardKeepsThreeRatingsThroughHeaderSerializer() {
		PlayerCard card = new PlayerCard();
		card.name = "ann";
		card.country = "de";
		card.setRating(TimeControls.BULLET, 1400);
		card.setRating(TimeControls.BLITZ, 1500);
		card.setRating(TimeControls.STANDARD, 1600);
		// The reader gets d.data as it stands after the write, and a fresh PlayerCard to fill.
		DataBuffer d = new DataBuffer(8);
		new HeaderSerializer(card).write(d);
		HeaderSerializer reader = new HeaderSerializer(new PlayerCard());
		reader.read(new DataBuffer(d.data));
		assertEquals("ann", reader.card.name);
		assertEquals("de", reader.card.country);
		// Bullet is read through getRating while blitz and standard are read from their fields, so
		// setRating and those fields must stay in step.
		assertEquals(1400, reader.card.getRating(TimeControls.BULLET));
		assertEquals(1500, reader.card.blitzRating);
		assertEquals(1600, reader.card.standardRating);
	}

	@Test
	void challengeListMatchesOnlyCompatibleOpenChallenges() {
		ChallengeList list = new ChallengeList();
		Challenge mine = open("ann", 1500, 0, 0);
		Challenge other = open("bob", 1500, 1600, 0);
		list.addChallenge(other);
		// A max of 0 puts no upper cap in these checks: bob's challenge with max 0 matches ann's
		// 1500 once his minimum drops to 1400.
		assertNull(list.findMatch(mine), "ann's 1500 is below bob's minimum");
		other.min = 1400;
		assertSame(other, list.findMatch(mine));
		assertNull(list.findMatch(open("bob", 1500, 0, 0)), "own challenges never match");

		list.addChallenge(open("cid", 1500, 0, 0));
		list.addChallenge(open("bob", 1500, 0, 0));
		// The list now holds bob, cid, bob in that order, and index 1 selects cid; removing both
		// bob entries leaves cid alone, and the selection follows it to index 0.
		list.setSelectedIndex(1);
		list.removeByChallenger("bob");
		assertEquals(1, list.challenges.size());
		assertEquals(0, list.getSelectedIndex());
	}

	private static Challenge open(String challenger, int rating, int min, int max) {
		Challenge c = new Challenge();
		c.challenger = challenger;
		c.ch_rating = rating;
		c.min = min;
		c.max = max;
		return c;
	}
}
