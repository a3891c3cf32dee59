/*
 * Computer opponent that fans its cards out from the robot's corner and picks moves without input.
 * It plays a magic card under the conditions below and otherwise plays the head of its hand, and
 * it buys a trump of a randomly chosen rank.
 */
package com.garlevan.bazaar.player;

import com.garlevan.bazaar.entities.Card;
import com.garlevan.bazaar.utils.OffsetHolder;
import com.garlevan.bazaar.views.GameView;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class RobotPlayer extends AbstractPlayer {
	@Override
	public void adjustCardLocation() {
		OffsetHolder holder = GameView.getGameHolder().getOffsetHolder();
		int i = 0;
		// Each card sits half a scale unit right of and below the previous one, so the fourth card
		// is offset by 1.5 × scale on both axes.
		for (Card card : cards) {
			card.setPosition_x(GameView.getGameHolder().offsetHolder.robot_card_x + (int) ((i) * GameView.getGameHolder().offsetHolder.scale / 2.0F));
			card.setPosition_y(GameView.getGameHolder().offsetHolder.robot_card_y + (int) ((i) * GameView.getGameHolder().offsetHolder.scale / 2.0F));
			i++;
		}
		// Every trump card is stacked at the origin of the fan.
		for (Map.Entry<Integer, List<Card>> entry : rankToTrumpCards.entrySet()) {
			for (Card card : entry.getValue()) {
				card.setPosition_x(GameView.getGameHolder().offsetHolder.robot_card_x);
				card.setPosition_y(GameView.getGameHolder().offsetHolder.robot_card_y);
			}
		}
		
		int magic_x = holder.magic_text_offset_x;
		int magic_y = holder.total_robot_y + (int) (10.0F * holder.scale);
		// Every magic card gets the same point, 10 scale units below the robot's total.
		for (int j = 0; j < magicCards.size(); j++) {
			magicCards.get(j).setPosition_x(magic_x);
			magicCards.get(j).setPosition_y(magic_y);
		}
	}

	@Override
	public Card playCard(int centerScore) {
		Card robotCard;
		// Plays a magic card only when the robot's score is below 40, the center score is over 10
		// and it has one; otherwise it plays its first plain card, which throws if the hand is
		// empty.
		if (getTotalScore() < 40 && centerScore > 10 && magicCards.size() > 0) {
			robotCard = magicCards.remove(0);
		} else {
			robotCard = cards.remove(0);
		}
		return robotCard;
	}

	@Override
	public Card buyCard() {
		Card card = null;
		Random random = new Random();
		int i = random.nextInt();
		// Random trump rank between 11 and 14
		i = 11 + Math.abs(i % 4);
		// If the chosen rank is empty, the lowest rank from 11 to 14 that holds a trump is used,
		// so a pick of 13 with only rank-11 trumps yields a rank-11 card; with no trumps the
		// result is null.
		if (getTrumpCardsSize(i) > 0) {
			card = getTrumpCard(i);
		} else if (getTrumpCardsSize(11) > 0) {
			card = getTrumpCard(11);
		} else if (getTrumpCardsSize(12) > 0) {
			card = getTrumpCard(12);
		} else if (getTrumpCardsSize(13) > 0) {
			card = getTrumpCard(13);
		} else if (getTrumpCardsSize(14) > 0) {
			card = getTrumpCard(14);
		}
		return card;
	}
}
