/*
 * Models one playing card whose id encodes suit and rank, and carries its bitmap, screen position
 * and animation counter. setDimension loads the scaled bitmap that draw paints and records the
 * size that isClicked tests against. The card with id 20 is the magic card: it loads the joker
 * image and is hit-tested with the magic card size from the view's offset holder.
 */
package com.garlevan.bazaar.entities;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.OffsetHolder;
import com.garlevan.bazaar.views.GameView;

public class Card implements Comparable, Movable {
	private int id, rank, suit;
	private Bitmap image;
	private int position_x;
	private int position_y;
	private int scaled_width;
	private int scaled_height;
	private int animationCount = 0;

	/**
	 * Suit is the hundreds and rank the remainder, so id 312 gives suit 3 and rank 12, and id 20
	 * gives suit 0 and rank 20.
	 */
	public Card(int id) {
		this.id = id;
		suit = id / 100;
		rank = id % 100;
	}

	/**
	 * Orders by id alone, and any argument that is not a Card compares as smaller than this card.
	 */
	@Override
	public int compareTo(Object another) {
		if (another instanceof Card) {
			Card otherCard = ((Card) another);
			if (id > otherCard.id) {
				return 1;
			} else if (id == otherCard.id) {
				return 0;
			} else {
				return -1;
			}
		}
		return 1;
	}

	/**
	 * Returns rank as value used in bazaar.
	 * 
	 * @return value of card as per bazaar rules.
	 */
	public int getAdjustedRank() {
		// Ranks up to 10 keep their value and higher ranks gain 4, so rank 12 gives 16.
		return rank <= 10 ? rank : rank + 4;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	@Override
	public int getPosition_x() {
		return position_x;
	}

	@Override
	public int getPosition_y() {
		return position_y;
	}

	@Override
	public void incrementAnimation() {
		animationCount++;
	}

	@Override
	public void resetAnimation() {
		animationCount = 0;
	}

	@Override
	public int getAnimation() {
		return animationCount;
	}
	@Override
	public void setPosition_x(int position_x) {
		this.position_x = position_x;
	}

	@Override
	public void setPosition_y(int position_y) {
		this.position_y = position_y;
	}

	public int getId() {
		return id;
	}

	public int getRank() {
		return rank;
	}

	public int getSuit() {
		return suit;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(image, position_x, position_y, null);
	}

	public int getScaled_width() {
		return scaled_width;
	}

	public int getScaled_height() {
		return scaled_height;
	}

	/**
	 * Call this before draw, since draw paints the bitmap loaded here.
	 */
	public void setDimension(int scaled_width, int scaled_height) {
		this.scaled_width = scaled_width;
		this.scaled_height = scaled_height;
		if (id == 20) {
			image = GameUtils.getBitMap("joker", "drawable", scaled_width, scaled_height);
		} else {
			image = GameUtils.getBitMap("card" + id, "drawable", scaled_width, scaled_height);
		}

	}

	public boolean isClicked(int x, int y) {
		if (id == 20) {
			OffsetHolder holder = GameView.getGameHolder().getOffsetHolder();
			// Bounds are half-open, so a point on the right or bottom edge counts as outside the
			// card.
			if (x >= position_x && x < (position_x + holder.magic_card_width) && y >= position_y
					&& y < (position_y + holder.magic_card_height)) {
				return true;
			}
		} else {
			if (x >= position_x && x < (position_x + scaled_width) && y >= position_y && y < (position_y + scaled_height)) {
				return true;
			}
		}
		return false;
	}

	public boolean isMagicCard() {
		return id == 20;
	}

}
