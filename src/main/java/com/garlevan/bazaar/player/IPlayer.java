/*
 * Lets the game ask either player to play or buy a card.
 */
package com.garlevan.bazaar.player;

import com.garlevan.bazaar.entities.Card;

public interface IPlayer {

	Card playCard(int centerScore);
	Card buyCard();
	
}
