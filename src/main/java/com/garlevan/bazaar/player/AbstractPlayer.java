/*
 * Holds a player's cards in three groups: the plain hand, trump cards bucketed by rank, and magic
 * cards. Subclasses position these cards on screen and take from them when playing or buying.
 * Scoring and trump lookups read the rank buckets, and subclasses supply playCard, buyCard and
 * adjustCardLocation.
 */
package com.garlevan.bazaar.player;

import com.garlevan.bazaar.entities.Card;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractPlayer implements IPlayer{
	List<Card> cards = new ArrayList<Card>();
	Map<Integer, List<Card>> rankToTrumpCards = new HashMap<Integer, List<Card>>();
	List<Card> magicCards = new ArrayList<Card>();
	
	public void clearCards() {
		cards.clear();
		
	}

	public void addCard(Card card) {
		cards.add(card);
	}

	/**
	 * Each plain card counts 1 and each trump counts its rank key, so three plain cards and two
	 * rank-12 trumps score 3 + 24 = 27, and magic cards add nothing.
	 */
	public int getTotalScore() {
		int score = 0;
		score += cards.size();
		for(Map.Entry<Integer, List<Card>> entry: rankToTrumpCards.entrySet()){
			int rank = entry.getKey();
			score += entry.getValue().size() * rank;
		}
		return score;
	}

	public void addMagicCard(Card magicCard) {
		magicCards.add(magicCard);
		
	}
	
	public List<Card> getMagicCards() {
		return magicCards;
	}

	public void addCards(List<Card> cards) {
		this.cards.addAll(cards);
	}

	/**
	 * Buckets are keyed by getRank, not getAdjustedRank, and a bucket is created on the first card
	 * of its rank.
	 */
	public void addTrump(Card card) {
		List<Card> trumpCards = rankToTrumpCards.get(card.getRank());
		if(trumpCards == null){
			trumpCards = new LinkedList<Card>();
			rankToTrumpCards.put(card.getRank(), trumpCards);
		}
		trumpCards.add(card);
	}

	public void removeTrump(Card card) {
		List<Card> trumpCards = rankToTrumpCards.get(card.getRank());
		if(trumpCards != null){
			trumpCards.remove(card);
		}
	}

	/**
	 * Removes and returns the first trump of that rank, or returns null when no bucket for it
	 * exists; RobotPlayer checks getTrumpCardsSize before calling.
	 */
	public Card getTrumpCard(int rank) {
		return rankToTrumpCards.containsKey(rank) ? rankToTrumpCards.get(rank).remove(0) : null;
	}

	public int getTrumpCardsSize(int rank) {
		return rankToTrumpCards.containsKey(rank) ? rankToTrumpCards.get(rank).size() : 0;
	}

	public int getTotalTrumpCards() {
		int i = 0;
		for(Map.Entry<Integer, List<Card>> entry: rankToTrumpCards.entrySet()){
			i+= entry.getValue().size();
		}
		return i;
	}
	
	public List<Card> getCards(){
		return cards;
	}

	public void shuffle() {
		Collections.shuffle(cards);
	}

	public void addTrumpCards(List<Card> trumpCards){
		if(trumpCards != null){
			for(Card card: trumpCards){
				addTrump(card);
			}
		}
	}

	public abstract void adjustCardLocation();
}
