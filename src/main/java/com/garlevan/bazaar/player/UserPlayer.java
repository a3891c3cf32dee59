/*
 * Human player whose moves come from the game view. playCard and buyCard set an instruction text,
 * then block the calling thread on a Response owned by the view until the view fills it in and
 * clears its waiting flag. adjustCardLocation fans the hand out from the player's corner, to the
 * left and downward.
 */
package com.garlevan.bazaar.player;

import com.garlevan.bazaar.activities.GameActivity;
import com.garlevan.bazaar.entities.Card;
import com.garlevan.bazaar.gameplay.Response;
import com.garlevan.bazaar.utils.OffsetHolder;
import com.garlevan.bazaar.utils.ViewIntereptedException;
import com.garlevan.bazaar.views.GameView;

import java.util.List;
import java.util.Map;

public class UserPlayer extends AbstractPlayer {
	private GameView view;

	public UserPlayer(GameView view) {
		this.view = view;
	}

	@Override
	public void adjustCardLocation() {
		OffsetHolder holder = GameView.getGameHolder().getOffsetHolder();
		int i = 0;
		// Each card sits half a scale unit left of and below the previous one, mirroring the
		// rightward fan of the robot.
		for (Card card : cards) {
			card.setPosition_x(GameView.getGameHolder().offsetHolder.player_card_x
					- (int) ((i) * GameView.getGameHolder().offsetHolder.scale / 2.0F));
			card.setPosition_y(GameView.getGameHolder().offsetHolder.player_card_y
					+ (int) ((i) * GameView.getGameHolder().offsetHolder.scale / 2.0F));
			i++;
		}
		for (Map.Entry<Integer, List<Card>> entry : rankToTrumpCards.entrySet()) {
			for (Card card : entry.getValue()) {
				card.setPosition_x(GameView.getGameHolder().offsetHolder.player_card_x);
				card.setPosition_y(GameView.getGameHolder().offsetHolder.player_card_y);
			}
		}
		// Every magic card shares one point, 10 scale units below the player's total.
		int magic_x = holder.magic_text_offset_x;
		int magic_y = holder.total_player_y + (int) (10.0F * holder.scale);
		for (int j = 0; j < magicCards.size(); j++) {
			magicCards.get(j).setPosition_x(magic_x);
			magicCards.get(j).setPosition_y(magic_y);
		}
	}

	@Override
	public Card playCard(int centerScore) {
		// The response is the monitor shared with the view; below, maxMoves 51 passes (51 - 1) %
		// 50 == 0 and sends message 0, while maxMoves 1 is skipped.
		Response cardPlayResponse = view.getCardPlayResponse();
		// Notify the activity every 50 moves.
		if (view.getMaxMoves() != 1 && (view.getMaxMoves() - 1) % 50 == 0) {
			((GameActivity) view.context).handler.sendEmptyMessage(0);
		}
		view.setInstructionText(view.getCardPlayString());
		// Waiting is set while the monitor is held, so the view may only notify after seeing it,
		// and no notify can slip in before wait(). The view clears waiting when a response is
		// ready, so any other wakeup waits again.
		synchronized (cardPlayResponse) {
			cardPlayResponse.setWaiting(true);
			try {
				while (cardPlayResponse.isWaiting()) {
					cardPlayResponse.wait();
				}
			} catch (InterruptedException e) {
				// The interrupt is rethrown wrapped, with no throws clause, so
				// ViewIntereptedException is unchecked.
				throw new ViewIntereptedException(e);
			}
			// The chosen card may be plain or magic, and removing it from both lists drops it from
			// whichever one holds it.
			Card userCard = ((Card) cardPlayResponse.getResponse());
			cards.remove(userCard);
			magicCards.remove(userCard);

			cardPlayResponse.setWaiting(false);
			view.setInstructionText(null);
			return userCard;
		}
	}

	@Override
	public Card buyCard() {
		// Uses the same handshake as playCard on the buy response, but the returned card is not
		// removed from any list here.
		Response buyCardsResponse = view.getBuyCardResponse();
		view.setInstructionText(view.getBuyCardsString());
		synchronized (buyCardsResponse) {
			buyCardsResponse.setWaiting(true);
			try {
				while (buyCardsResponse.isWaiting()) {
					buyCardsResponse.wait();
				}
			} catch (InterruptedException e) {
				throw new ViewIntereptedException(e);
			}
			Card card = ((Card) buyCardsResponse.getResponse());
			buyCardsResponse.setWaiting(false);
			view.setInstructionText(null);
			return card;
		}
	}
}
