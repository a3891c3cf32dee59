package com.garlevan.bazaar.utils;

import android.graphics.Bitmap;
import android.media.SoundPool;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.entities.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * What every game shares, loaded once: the board's layout, images, decks, buy buttons and sounds.
 */
public class GameHolder {
	public OffsetHolder offsetHolder;
	public Bitmap background;
	public Bitmap card_back;

	/** Plain cards: ranks 2 to 10 of suits 1 to 4. */
	public List<Card> deck = new ArrayList<Card>();
	/** Trump cards: J, Q, K and A (ranks 11 to 14) of suits 1 to 4. */
	public List<Card> trump_deck = new ArrayList<Card>();
	/**
	 * One magic card is added per suit, so four in all, each with id 20.
	 */
	public List<Card> magic_deck = new ArrayList<Card>();

	/** The buy buttons of the buy round, one for each trump rank. */
	public Card card_jack, card_queen, card_king, card_ace;

	public SoundPool soundPool;
	public int play_sound, match_sound, game_won_sound, game_lose_sound;
	public boolean isSoundEnable = true;

	public OffsetHolder getOffsetHolder() {
		return offsetHolder;
	}

	public void setSoundEnable(boolean isSoundEnable) {
		this.isSoundEnable = isSoundEnable;
	}

	/**
	 * Lays the board out for the given size and loads everything at that size.
	 */
	public void initAll(int width, int height) {
		// Set first: the images, buy buttons and GameUtils paints take their sizes from it.
		offsetHolder = new OffsetHolder(width, height);
		background = GameUtils.getBitMap("background", "drawable", width, height);
		card_back = GameUtils.getBitMap("card_back", "drawable", offsetHolder.cardWidth, offsetHolder.cardHeight);

		// Card ids are suit * 100 + rank, so suit 3 rank 12 is 312. Nine plain and four trump
		// ranks in four suits give 36 plain and 16 trump cards.
		for (int suit = 1; suit <= 4; suit++) {
			for (int rank = 2; rank <= 14; rank++) {
				Card card = new Card(suit * 100 + rank);
				card.setDimension(offsetHolder.cardWidth, offsetHolder.cardHeight);
				if (rank <= 10) {
					deck.add(card);
				} else {
					trump_deck.add(card);
				}
			}
			Card magicCard = new Card(20);
			magicCard.setDimension(offsetHolder.cardWidth, offsetHolder.cardHeight);
			magic_deck.add(magicCard);
		}

		// The buy buttons carry suit 1's trump ids, 111 to 114, but are objects apart from the
		// cards in trump_deck.
		card_jack = getBuyCard(111, offsetHolder.text_jack_x);
		card_queen = getBuyCard(112, offsetHolder.text_queen_x);
		card_king = getBuyCard(113, offsetHolder.text_king_x);
		card_ace = getBuyCard(114, offsetHolder.text_ace_x);

		// At most four sounds play at once.
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		// load gives the id to play with; loading runs in the background, so a sound played too
		// early may stay silent.
		play_sound = soundPool.load(GameUtils.context, R.raw.play_sound, 1);
		match_sound = soundPool.load(GameUtils.context, R.raw.match_sound, 1);
		game_won_sound = soundPool.load(GameUtils.context, R.raw.game_won_sound, 1);
		game_lose_sound = soundPool.load(GameUtils.context, R.raw.game_lose_sound, 1);
	}

	private Card getBuyCard(int id, int x) {
		Card card = new Card(id);
		card.setDimension(offsetHolder.cardWidth, offsetHolder.cardHeight);
		card.setPosition_x(x);
		card.setPosition_y(offsetHolder.player_card_y);
		return card;
	}
}
