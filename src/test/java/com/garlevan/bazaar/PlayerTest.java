/*
 * Checks how RobotPlayer totals its score and picks a card to play or buy. Each test builds a
 * fresh player from cards made by id and asserts on what comes back.
 */
package com.garlevan.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlevan.bazaar.entities.Card;
import com.garlevan.bazaar.player.RobotPlayer;

import org.junit.Test;

/** The scoring and the robot's choices that the game rests on. */
public class PlayerTest {

	@Test
	public void plainCardsScoreOneTrumpsTheirRankMagicCardsNothing() {
		RobotPlayer player = new RobotPlayer();
		// Ids 102 to 106 give five plain cards, and each adds one to the score.
		for (int id = 102; id < 107; id++) {
			player.addCard(new Card(id));
		}
		player.addTrump(new Card(112));
		player.addTrump(new Card(212));
		player.addMagicCard(new Card(20));
		// The five plain cards give 5, and the trumps 112 and 212 give 12 each, so the total is
		// 29. The magic card adds nothing.
		assertEquals(5 + 12 + 12, player.getTotalScore());
	}

	@Test
	public void robotPlaysMagicOnlyOnARichCenterWhileItsScoreIsLow() {
		RobotPlayer robot = new RobotPlayer();
		robot.addCard(new Card(102));
		robot.addCard(new Card(103));
		robot.addMagicCard(new Card(20));
		// With a center of 10 the robot keeps its magic card and plays the plain card 102. With 11
		// it plays the magic card.
		assertEquals(102, robot.playCard(10).getId());
		assertTrue(robot.playCard(11).isMagicCard());

		robot.addMagicCard(new Card(20));
		robot.addTrump(new Card(114));
		robot.addTrump(new Card(214));
		robot.addTrump(new Card(314));
		// Three trumps raise the robot's score, so even on a center of 11 it plays the plain card
		// 103 instead of the new magic card.
		assertEquals(103, robot.playCard(11).getId());
	}

	@Test
	public void robotBuysWithATrumpItHasOrNone() {
		RobotPlayer robot = new RobotPlayer();
		assertNull(robot.buyCard());
		robot.addTrump(new Card(113));
		assertEquals(113, robot.buyCard().getId());
		// The trump is handed over only once, so the next call finds none and returns null again.
		assertNull(robot.buyCard());
	}
}
