/*
 * Runs a two-player card game between the user and a robot on a background thread and draws its
 * state onto a canvas. Building the view deals the shared GameHolder decks to a UserPlayer (index
 * 0) and a RobotPlayer (index 1). start() then has the players alternate playing cards onto a
 * center pile; a rank match or a magic card sweeps the pile to that player, and when a player runs
 * out of plain cards a buy flow trades a trump card for cards. Touches from actionUp reach the
 * waiting player through two Response monitors. drawOnCanvas renders fields that the game thread
 * sets before each animation and clears after it, and initGameHolder must run before construction
 * because init reads the static holder.
 */
package com.garlevan.bazaar.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.activities.GameActivity;
import com.garlevan.bazaar.activities.GameStatsActivity;
import com.garlevan.bazaar.entities.Card;
import com.garlevan.bazaar.entities.Movable;
import com.garlevan.bazaar.gameplay.Response;
import com.garlevan.bazaar.player.AbstractPlayer;
import com.garlevan.bazaar.player.RobotPlayer;
import com.garlevan.bazaar.player.UserPlayer;
import com.garlevan.bazaar.utils.AnimableView;
import com.garlevan.bazaar.utils.Animator;
import com.garlevan.bazaar.utils.GameHolder;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.OffsetHolder;
import com.garlevan.bazaar.utils.Triplet;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class GameView extends AnimableView {
	
	static boolean testMode = false;
	
	/**
	 * Extra keys put on the intent that finishGame sends to GameStatsActivity.
	 */
	public static final String STATUS_STRING = "status";
	public static final String PLAYER_SCORE = "playerScore";
	public static final String ROBOT_SCORE = "robotScore";
	
	
	/**
	 * Starting budget for max_moves; only the user's plain-card plays count against it.
	 */
	public final int TOTAL_NUMBER_OF_MOVES = 200;
	
	/** Player to start game first */
	private int startPlayer = 0;
	
	public Context context;
	
	private Paint statsDisplayPaint;
	
	private Paint maxMovesPaint;
	
	private String instructionText;
	
	/**
	 * Index 0 is always the UserPlayer and index 1 the RobotPlayer; every method here relies on
	 * that order.
	 */
	private List<AbstractPlayer> players;
	
	/**
	 * Plain cards played to the middle; the last element is the top card, which runBuyFlow keeps
	 * on top and reDistributeCards leaves in place.
	 */
	private List<Card> centerDeck;
	
	/**
	 * Trump cards bought into the pile; getCenterScore counts them by rank, and the next player to
	 * sweep the pile takes them.
	 */
	private List<Card> centerDeckTrumpCards;
	
	/**
	 * Trump card being animated during the buy flow; drawOnCanvas draws it only while it is
	 * non-null.
	 */
	Card moveTrumpCard = null;
	/**
	 * Cards in transit to the buyer; set to a new list while they animate and back to null once
	 * they are handed over, so drawOnCanvas draws them only mid-transfer.
	 */
	List<Card> boughtCards = null;
	
	/**
	 * Plays left for the user; reaching zero stops both loops in start().
	 */
	public int max_moves = TOTAL_NUMBER_OF_MOVES;
	
	/**	Class which acts as a middleman between the CardView and the PlayerClasses**/
	public static GameHolder gameHolder = null;
	
	private Paint trumpDisplayPaint;
	
	/** Variable to hold whether te player/robot object is waiting on the card**/
	private Boolean waitingOnPlayerInput = true;
	
	/**
	 * True while the user must pick a trump card to buy; drawOnCanvas then shows the J/Q/K/A
	 * picker in place of the stats and hides the user's magic cards.
	 */
	private boolean cardFinished = false;
	
	private boolean gameFinished = false;
	
	/**
	 * Every card gathered for the closing animation; once non-null, drawOnCanvas shows the end
	 * screen instead of the magic cards and stats.
	 */
	private List<Card> endCards = null;
	
	private int continus_play_sound_stream_id = -1;
	
	/**
	 * Replaces the shared holder; it must exist before a GameView is built, because init deals
	 * from its decks.
	 */
	public static void initGameHolder() {
		gameHolder = new GameHolder();
	}
	
	public static GameHolder getGameHolder() {
		return gameHolder;
	}
	
	// represents the moving card (for animation)
	private Card movedCard;
	
	/**
	 * Repaints at once so the new text shows even when no animation is running.
	 */
	public void setInstructionText(String text) {
		this.instructionText = text;
		refreshCanvas();
	}
	
	public int getMaxMoves() {
		return max_moves;
	}

	public GameView(Context context) {
		super(context);
		init(context);
	}

	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Monitors shared with the players: the game thread waits on them, and actionUp fills in the
	 * touched card and wakes it.
	 */
	private Response cardPlayResponse;
	private Response buyCardsResponse;
	private String finalStatusString;
	/**
	 * While true, drawOnCanvas shows the robot-buying message.
	 */
	private boolean robotBuyingCard = false;

	// random generator used to pick the card collecting animation
	private Random rand = new Random(System.currentTimeMillis());
	
	/**
	 * Gates initalizeAd; when false no interstitial is created.
	 */
	private boolean showFullScreenAdd = true;
	
	/**
	 * Deals every card before play begins. The plain deck is shuffled and split by index parity,
	 * so with 52 cards each player gets 26, user taking the even indexes. The trump and magic
	 * decks are split in halves without shuffling; with 7 trump cards size/2 is 3, so the user
	 * takes indexes 0 to 2 and the robot 3 to 6, and any odd card goes to the robot.
	 */
	private void init(Context context) {
		
		this.context = context;
		
		statsDisplayPaint = GameUtils.getTextDisplayPaintTotal();
		trumpDisplayPaint = GameUtils.getTrumpDisplayPaintTotal();
		maxMovesPaint = GameUtils.getMaxMovesPaint();
		players = new ArrayList<AbstractPlayer>();
		players.add(new UserPlayer(this));
		players.add(new RobotPlayer());
		Collections.shuffle(getGameHolder().deck);
		
		for(int i = 0; i<getGameHolder().deck.size(); i++) {
			if(i % 2 == 0) players.get(0).addCard(getGameHolder().deck.get(i));
			else players.get(1).addCard(getGameHolder().deck.get(i));
		}
		
		for (int i = 0; i < getGameHolder().trump_deck.size() / 2; i++) {
			players.get(0).addTrump(getGameHolder().trump_deck.get(i));
		}
		
		for (int i = getGameHolder().trump_deck.size() / 2; i < getGameHolder().trump_deck.size(); i++) {
			players.get(1).addTrump(getGameHolder().trump_deck.get(i));
		}
		
		for (int i = 0; i < getGameHolder().magic_deck.size() / 2; i++) {
			players.get(0).addMagicCard(getGameHolder().magic_deck.get(i));
		}
		
		for (int i = getGameHolder().magic_deck.size() / 2; i < getGameHolder().magic_deck.size(); i++) {
			players.get(1).addMagicCard(getGameHolder().magic_deck.get(i));
		}
		
		// Both monitors and both pile lists are created fresh for each view, so no pile carries
		// over from another game.
		cardPlayResponse = new Response();
		buyCardsResponse = new Response();
		
		centerDeck = new ArrayList<Card>();
		centerDeckTrumpCards = new ArrayList<Card>(); 
	}
	
	/**
	 * Magic card in flight; drawOnCanvas draws it growing from magic-card size to full card size.
	 */
	private Card movingMagicCard = null;
	
	/**
	 * Game loop, run off the UI thread since it sleeps and waits on animations. The outer loop
	 * runs while moves remain and each player holds plain or trump cards; the inner loop plays
	 * while both hold plain cards, and then the buy flow lets the player who ran out buy more. Any
	 * exception is printed and ends the loop without reaching finishGame.
	 */
	@Override
	public void start() {
		try {
			
			Random rand = new Random(System.currentTimeMillis());
			
			// Turn index into players; it advances only after a plain card that makes no match.
			int currentPlayer = startPlayer;
			
			// Last plain card played since the pile was last swept; a new card of the same rank is
			// a match.
			Card previous = null;
			
			while(max_moves > 0 && ((players.get(0).getCards().size() > 0  
					|| players.get(0).getTotalTrumpCards() > 0) 
					&& (players.get(1).getCards().size() > 0
							|| players.get(1).getTotalTrumpCards() > 0))) {
				
				while(max_moves > 0 && players.get(0).getCards().size() > 0 && players.get(1).getCards().size() > 0) {
					// getCenterScore gives the value of what lies in the pile at this moment.
					Card c = players.get(currentPlayer).playCard(getCenterScore());
					
					// play sound
					if (getGameHolder().isSoundEnable) {
						getGameHolder().soundPool.play(getGameHolder().play_sound, 1, 1, 1, 0, 1f);
					}				
					// Magic cards take the other branch and cost no move, and the robot's plays
					// never count; the handler message with what 4 carries the remaining count as
					// text.
					if (!c.isMagicCard()) {
						if(currentPlayer == 0) {
							max_moves--;
							((GameActivity) context).handler.obtainMessage(4, String.valueOf(max_moves)).sendToTarget(); 
						}
						// movedCard is set only while the card travels, so drawOnCanvas draws its
						// flip; the card joins centerDeck once the animation call returns, and
						// then drawOnCanvas draws it like any other pile card.
						movedCard = c;
						// Random jitter so pile cards don't stack exactly: with cardWidth 100,
						// nextInt(50) - 25 gives -25 to 24 on each axis. nextInt needs a positive
						// bound, so cardWidth must be at least 2.
						int x_offset = rand.nextInt(getGameHolder().offsetHolder.cardWidth / 2) - getGameHolder().offsetHolder.cardWidth / 4;
						int y_offset = rand.nextInt(getGameHolder().offsetHolder.cardWidth / 2) - getGameHolder().offsetHolder.cardWidth / 4;
						Animator.animate(c, getGameHolder().offsetHolder.played_x +x_offset, getGameHolder().offsetHolder.played_y+y_offset, getGameHolder().offsetHolder.moves, this);
						centerDeck.add(movedCard);
						movedCard = null;
						refreshCanvas();
						
						// A match sweeps the pile to the current player, who keeps the turn since
						// currentPlayer is not advanced. The handler message uses what 1 for the
						// user and 2 for the robot.
						if(previous != null && previous.getRank() == c.getRank()) {
							// play sound
							if (getGameHolder().isSoundEnable) {
								getGameHolder().soundPool.play(getGameHolder().match_sound, 1, 1, 1, 0, 1f);
							}				
							((GameActivity) context).handler.obtainMessage(currentPlayer + 1, context.getString(R.string.matched))
								.sendToTarget();
							// Short pause so the matched cards are seen before the sweep.
							GameUtils.sleep(400);
							int destination_x = getGameHolder().offsetHolder.player_card_x;
							int destination_y = getGameHolder().offsetHolder.player_card_y;
							if(currentPlayer == 1) {
								destination_x = getGameHolder().offsetHolder.robot_card_x;
								destination_y = getGameHolder().offsetHolder.robot_card_y;
							}
							// Animate first, then hand the cards over, then clear the pile;
							// clearing before addCards would hand over nothing.
							animation(centerDeck, destination_x, destination_y);
							players.get(currentPlayer).addCards(centerDeck);
							centerDeck.clear();
							refreshCanvas(); 
							
							if (centerDeckTrumpCards.size() > 0) {
								trumpDeckAnimation(centerDeckTrumpCards, destination_x, destination_y, getGameHolder().offsetHolder.moves);
							}
							// The pile's trump cards go to the same player; this runs even when
							// the list is empty.
							players.get(currentPlayer).addTrumpCards(centerDeckTrumpCards);
							
							// Shuffle cardas for both the players.
							players.get(0).shuffle();
							// Both hands are reshuffled after every sweep, not just the winner's.
							players.get(1).shuffle();
							
							centerDeckTrumpCards.clear();
							// Resetting previous means the next card can't match anything left in
							// the swept pile.
							previous = null;
							refreshCanvas(); 
							
						} else {
							// No match: remember this card for the next comparison and pass the
							// turn.
							previous = c;
							// increment the player
							currentPlayer = (currentPlayer + 1) % 2;
						}
					} else {
						// A magic card never advances the turn or costs a move. On an empty pile
						// there is nothing to take, so it goes straight back to the player's magic
						// cards; otherwise it flies to magic_card_x/y and sweeps the pile and its
						// trump cards exactly as a match does.
						movingMagicCard = c;
						if(centerDeck.size() == 0 && centerDeckTrumpCards.size() == 0) {
							// nothing to collect, the magic card goes back to the player
							players.get(currentPlayer).addMagicCard(c);
						} else {
							// Twice the usual step count, so the magic card moves more slowly than
							// a played card.
							Animator.animate(movingMagicCard, getGameHolder().getOffsetHolder().magic_card_x,
									getGameHolder().getOffsetHolder().magic_card_y, 
									getGameHolder().getOffsetHolder().moves * 2, this);
							GameUtils.sleep(400);
							int destination_x = getGameHolder().offsetHolder.player_card_x;
							int destination_y = getGameHolder().offsetHolder.player_card_y;
							if(currentPlayer == 1) {
								destination_x = getGameHolder().offsetHolder.robot_card_x;
								destination_y = getGameHolder().offsetHolder.robot_card_y;
							}
							animation(centerDeck, destination_x, destination_y);
							players.get(currentPlayer).addCards(centerDeck);
							centerDeck.clear();
							refreshCanvas(); 
							
							if (centerDeckTrumpCards.size() > 0) {
								trumpDeckAnimation(centerDeckTrumpCards, destination_x, destination_y, getGameHolder().offsetHolder.moves);
							}
							players.get(currentPlayer).addTrumpCards(centerDeckTrumpCards);
							
							// Shuffle cardas for both the players.
							players.get(0).shuffle();
							players.get(1).shuffle();
							
							centerDeckTrumpCards.clear();
							previous = null;
							refreshCanvas(); 							
							GameUtils.sleep(200);
							// Cleared only after the sweep, so the magic card stays on screen
							// throughout it.
							movingMagicCard = null;
						}
					}
				}
				
				// The inner loop ends when a player has no plain cards or no moves remain; the buy
				// flow runs only in the first case, and the outer loop then checks again.
				if (max_moves > 0) {
					runBuyFlow();
				}
			}
			finishGame();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Pile value: one point per plain card plus each trump card's rank. With 5 plain cards and a
	 * jack (11) and queen (12) in the pile, the score is 5 + 23 = 28; an empty pile scores 0.
	 */
	private int getCenterScore() {
		int i = 0;
		for (Card c : centerDeckTrumpCards) {
			i += c.getRank();
		}
		return i + centerDeck.size();
	}
	
	/**
	 * Decides the result by total score, plays the closing animation, then opens GameStatsActivity
	 * with status and both scores and finishes the host activity, so context must be a
	 * GameActivity. On a tie the cards gather at the played position, and gameWon stays true, so
	 * the won sound plays.
	 */
	private void finishGame() {
		
		OffsetHolder holder = getGameHolder().getOffsetHolder();
		gameFinished = true;
		// Check who has won the game and proceed
		int playerScore = players.get(0).getTotalScore();
		int robotScore = players.get(1).getTotalScore();
		int x;
		int y;
		String status;
		boolean gameWon = true;
		if (playerScore > robotScore) {
			status = GameStatsActivity.WIN;
			x = holder.player_card_x;
			y = holder.player_card_y;
			finalStatusString = context.getString(R.string.wonString);
		} else if (robotScore > playerScore) {
			gameWon = false;
			status = GameStatsActivity.LOSE;
			x = holder.robot_card_x;
			y = holder.robot_card_y;
			finalStatusString = context.getString(R.string.lostString);
		} else {
			status = GameStatsActivity.DRAW;
			x = holder.played_x; 
			y = holder.played_y;
			finalStatusString = context.getString(R.string.drawString);
		}
		
		// play the end game sound
		int stream_id = -1;
		// A loop count of -1 repeats the sound until the stop call that follows endAnimation.
		if (getGameHolder().isSoundEnable) {
			if (gameWon) {
				stream_id = getGameHolder().soundPool.play(getGameHolder().game_won_sound, 1, 1, 1, -1, 1f);
			} else {
				stream_id = getGameHolder().soundPool.play(getGameHolder().game_lose_sound, 1, 1, 1, -1, 1f);
			}
		}
		// start end animation
		endAnimation(x, y);
		if (stream_id != -1) {
			getGameHolder().soundPool.stop(stream_id);
		}
		Intent intent = new Intent(context, GameStatsActivity.class);
		intent.putExtra(STATUS_STRING, status);
		intent.putExtra(PLAYER_SCORE, playerScore);
		intent.putExtra(ROBOT_SCORE, robotScore);
		context.startActivity(intent);
		((GameActivity) context).finish();
		refreshCanvas();
	}

	/**
	 * True when either player has neither plain cards nor trump cards left.
	 */
	private boolean isGameFinished() {
		return (players.get(0).getCards().size() <= 0 
				&& players.get(0).getTotalTrumpCards() <= 0) || 
				(players.get(1).getCards().size() <= 0 
				&& players.get(1).getTotalTrumpCards() <= 0);	
	}
	
	/**
	 * Runs the buy flow for the player and the robot
	 */
	private void runBuyFlow() {
		// player1 is the buyer: the user if their hand is empty, otherwise the robot. start()
		// calls this only after one hand has run out, and if both are empty the user buys.
		int player1;
		int player2;
		if(players.get(0).getCards().isEmpty()) {
			player1 = 0;
			player2 = 1;
		} else {
			player1 = 1;
			player2 = 0;
		}
		
		// if game finished, end the buy flow
		if (isGameFinished()) {
			gameFinished = true;
			return;
		} else {
			// check who is supposed to start post that and let the flow run its way
			if (player1 == 0) {
				// Showing the picker before buyCard lets the user choose a trump card; for the
				// robot only the message is shown.
				cardFinished = true;
				refreshCanvas();
			} else {
				robotBuyingCard = true;
				refreshCanvas();
			}
			AbstractPlayer p1 = players.get(player1);
			AbstractPlayer p2 = players.get(player2);
						
			// The rank of the chosen trump card sets how many cards are bought, so a jack (11)
			// buys 11.
			moveTrumpCard = p1.buyCard();
			cardFinished = false; // since no options are available for the user to be displayed.
			// first do the trump section animation.
			int numberOfCards = moveTrumpCard.getRank();
			int dst_x;
			int dst_y; 
			boughtCards = new LinkedList<Card>(); 	
			// If the pile holds more than the rank, the top card stays on top, the rest are
			// shuffled, and rank cards are taken from the bottom while the trump card joins the
			// pile. With 15 cards and a queen, 12 are taken and 3 remain, the old top among them.
			// Otherwise the trump card goes to the other player, who shuffles and gives up rank
			// cards from their own hand, so that hand must hold at least that many.
			if (centerDeck.size() > numberOfCards) {
				Card topCard = centerDeck.get(centerDeck.size() -1);
				
				centerDeck.remove(topCard);
				Collections.shuffle(centerDeck);
				centerDeck.add(topCard);
				for(int i = 0; i<numberOfCards; i++) {
					boughtCards.add(centerDeck.remove(0));
				}
				centerDeckTrumpCards.add(moveTrumpCard);
				// Each trump card in the pile sits 15 scaled pixels below the previous one: the
				// third with scale 2 lands at trump_y + 90.
				Animator.animate(moveTrumpCard, getGameHolder().offsetHolder.trump_x, 
							getGameHolder().offsetHolder.trump_y + 
							(int)(centerDeckTrumpCards.size() * 15  * getGameHolder().offsetHolder.scale), 
							getGameHolder().offsetHolder.moves * 2, this);
				moveTrumpCard = null;
				refreshCanvas();
			} else {
				// The trump card goes toward the seller, so when the robot buys it flies to the
				// user's position.
				if(player1 == 1) {
					dst_x = getGameHolder().offsetHolder.player_card_x;
					dst_y = getGameHolder().offsetHolder.player_card_y;
				} else {
					dst_x = getGameHolder().offsetHolder.robot_card_x;
					dst_y = getGameHolder().offsetHolder.robot_card_y;
				}
				
				Animator.animate(moveTrumpCard, dst_x, dst_y, getGameHolder().offsetHolder.moves * 2, this);
				p2.addTrump(moveTrumpCard);
				moveTrumpCard = null;
				refreshCanvas();
				p2.shuffle();
				for(int i = 0; i<numberOfCards; i++) {
					boughtCards.add(p2.getCards().remove(0));
				}
			}
			
			// time for cards to ve given back to the player
			if(player1 == 0) {
				dst_x = getGameHolder().offsetHolder.player_card_x;
				dst_y = getGameHolder().offsetHolder.player_card_y;
			} else {
				dst_x = getGameHolder().offsetHolder.robot_card_x;
				dst_y = getGameHolder().offsetHolder.robot_card_y;
			}
			
			linearAnimation(boughtCards, dst_x, dst_y, getGameHolder().offsetHolder.moves * 2);
			p1.addCards(boughtCards);
			boughtCards = null;
			robotBuyingCard = false;
			refreshCanvas();
		}
	}
	
	/**
	 * Spreads all but the top pile card across the screen, deals them out by index parity (even to
	 * the user, odd to the robot), reshuffles both hands and leaves only the top card. With 5
	 * cards, indexes 0 and 2 go to the user, 1 and 3 to the robot, and index 4 stays. Piles of 2
	 * or fewer are left untouched.
	 */
	private void reDistributeCards() {
		if (centerDeck.size() > 2) {
			// Spacing across the width: with screen width 1080, card width 120 and 5 cards, (1080
			// - 120) / 4 = 240 pixels.
			int offset = (getScreenW() - getGameHolder().offsetHolder.cardWidth) / (centerDeck.size() - 1);
			List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
			int i;
			for (i = 0; i<centerDeck.size() - 1; i++) {
				// first animate and place them in a line
				entities.add(new Triplet<Movable, Integer, Integer>(centerDeck.get(i), i * offset, getGameHolder().offsetHolder.played_y));
			}
			Animator.animate(entities, getGameHolder().offsetHolder.moves/2, this);
			
			List<Triplet<Movable, Integer, Integer>> entities1 = new ArrayList<Triplet<Movable, Integer, Integer>>();
			for (i = 0; i < centerDeck.size() - 1; i++) {
				if (i % 2 == 0) {
					entities1.add(new Triplet<Movable, Integer, Integer>(centerDeck.get(i), getGameHolder().offsetHolder.player_card_x, getGameHolder().offsetHolder.player_card_y));
				} else {
					entities1.add(new Triplet<Movable, Integer, Integer>(centerDeck.get(i), getGameHolder().offsetHolder.robot_card_x, getGameHolder().offsetHolder.robot_card_y));
				}
			}
			Animator.animate(entities1, getGameHolder().offsetHolder.moves, this);
			for(i = 0; i<centerDeck.size() - 1; i++) {
				players.get(i%2).addCard(centerDeck.get(i));
			}
			
			players.get(0).shuffle();
			players.get(1).shuffle();
			
			// keep only the top card in the center
			Card c = centerDeck.get(centerDeck.size() - 1);
			centerDeck.clear();
			centerDeck.add(c);
			refreshCanvas();	
		}
	}

	/**
	 * Each monitor is checked once without a lock as a cheap filter, then again inside the lock,
	 * so only one touch fills a request. A touch that hits no valid card leaves the request
	 * waiting. The response is set before notifyAll so the woken thread reads it.
	 */
	@Override
	public boolean actionUp(int x, int y) {
		if (cardPlayResponse.isWaiting()) {
			synchronized (cardPlayResponse) {
				if (cardPlayResponse.isWaiting()) {
					Card c = getPlayerPlayedCard(x, y);
					if (c != null) {
						cardPlayResponse.setWaiting(false);
						cardPlayResponse.setResponse(c);
						cardPlayResponse.notifyAll();
					}
				}
			}
		}
		if (buyCardsResponse.isWaiting()) {
			synchronized (buyCardsResponse) {
				if (buyCardsResponse.isWaiting()) {
					Card c = getPlayerBuyCard(x, y);
					if (c != null) {
						buyCardsResponse.setWaiting(false);
						buyCardsResponse.setResponse(c);
						buyCardsResponse.notifyAll();
					}
				}
			}
		}
		return true;
	}

	/**
	 * Hit-tests the user's hand first, then the magic cards; a magic card counts only when the
	 * pile has a score, so it is never played on an empty pile. Returns null when nothing valid is
	 * touched.
	 */
	private Card getPlayerPlayedCard(int x, int y) {
		List<Card> cards = players.get(0).getCards();
		
		for (Card c : cards) {
			if (c.isClicked(x, y)) {
				return cards.get(0); // the top card is always played, whichever card was touched
			}
		}
		
		for (Card c : players.get(0).getMagicCards()) {
			if (c.isClicked(x, y) && getCenterScore() > 0) {
				return c;
			}
		}
		return null;
	}

	/**
	 * Hit-tests the four picker cards in turn and returns one of the user's trump cards of that
	 * rank; null when nothing is hit or the user has none of that rank, which keeps the wait
	 * going.
	 */
	private Card getPlayerBuyCard(int x, int y) {
		AbstractPlayer player = players.get(0);
		
		if (getGameHolder().card_jack.isClicked(x, y)) {
			int rank = getGameHolder().card_jack.getRank();
			if (player.getTrumpCardsSize(rank) > 0) {
				return player.getTrumpCard(rank);
			}
		} else if (getGameHolder().card_queen.isClicked(x, y)) {
			int rank = getGameHolder().card_queen.getRank();
			if (player.getTrumpCardsSize(rank) > 0) {
				return player.getTrumpCard(rank);
			}
		} else if (getGameHolder().card_king.isClicked(x, y)) {
			int rank = getGameHolder().card_king.getRank();
			if (player.getTrumpCardsSize(rank) > 0) {
				return player.getTrumpCard(rank);
			}
		} else if (getGameHolder().card_ace.isClicked(x, y)) {
			int rank = getGameHolder().card_ace.getRank();
			if (player.getTrumpCardsSize(rank) > 0) {
				return player.getTrumpCard(rank);
			}
		}
		return null;
	}
	
	
	public String getCardPlayString() {
		return context.getString(R.string.playCard);
	}
	
	public String getBuyCardsString() {
		return context.getString(R.string.buyCards);
	}
	
	/**
	 * Draw order sets layering: background, instruction, pile, end cards, hands, then the cards in
	 * flight and overlays on top.
	 */
	@Override
	public void drawOnCanvas(Canvas canvas) {
		
		OffsetHolder holder = getGameHolder().getOffsetHolder();
		//Refresh to the default screen
		canvas.drawBitmap(getGameHolder().background, 0, 0, null);
		
		if (instructionText != null) {
			int w = GameUtils.getTextWidth(maxMovesPaint, instructionText);
			int x = (getScreenW() - w) / 2;
			canvas.drawText(instructionText, x, getGameHolder().getOffsetHolder().instruction_y , maxMovesPaint);
		}
		
		// if bought cards are not null while on animation
		
		if(boughtCards != null) {
			for(Card card : boughtCards) {
				card.draw(canvas);
			}
		}
		
		for (Card c : centerDeckTrumpCards) {
			c.draw(canvas);
		}
		
		// Draw the cards in the middle of the board.
		for (Card c : centerDeck) {
			c.draw(canvas);
		}
		
		if(endCards != null) {
			if(finalStatusString != null) {
				int w = GameUtils.getTextWidth(maxMovesPaint, finalStatusString);
				int x = (getScreenW() - w) / 2;
				canvas.drawText(finalStatusString, x, getScreenH() / 2, maxMovesPaint);
			}
			for(Card c : endCards) {
				c.draw(canvas);
			}
		}
		
		AbstractPlayer player1 = players.get(0);
		// Hand positions are recomputed every frame, so the drawn hands follow cards being added
		// or removed.
		player1.adjustCardLocation();
		AbstractPlayer player2 = players.get(1);
		player2.adjustCardLocation();
		
		// draw both the decks of the players
		for(Card c : player1.getCards()) {
			// Hands are always drawn face down with the shared card back.
			canvas.drawBitmap(getGameHolder().card_back, c.getPosition_x(), c.getPosition_y(), null);
		}
		
		for(Card c : player2.getCards()) {
			canvas.drawBitmap(getGameHolder().card_back, c.getPosition_x(), c.getPosition_y(), null);
		}
		
		if(endCards == null) {
			//draw the magic cards of the player
			canvas.drawText(context.getString(R.string.magicCardsText), holder.magic_text_offset_x, holder.total_robot_y, statsDisplayPaint);
			// The user's magic cards and their label are hidden while the buy picker is shown.
			if (!cardFinished) {
				canvas.drawText(context.getString(R.string.magicCardsText), holder.magic_text_offset_x, holder.total_player_y, statsDisplayPaint);
			}
			
			if (!cardFinished) {
				for(Card c : player1.getMagicCards()) {
					int left = c.getPosition_x(), top = c.getPosition_y();
					RectF transletedRectF = new RectF(left, top, holder.magic_card_width + left, holder.magic_card_height + top);
					canvas.drawBitmap(c.getImage(), null, transletedRectF, null);
				}
			}
			
			for(Card c : player2.getMagicCards()) {
				int left = c.getPosition_x(), top = c.getPosition_y();
				RectF transletedRectF = new RectF(left, top, holder.magic_card_width + left, holder.magic_card_height + top);
				canvas.drawBitmap(c.getImage(), null, transletedRectF, null);
			}
		}
		
		// Flip effect while a played card travels. With moves 20 the half is 10: at step 0 the
		// back shows at full width, at step 10 the width shrinks to 0, and after step 10 the face
		// shows and widens back to full at step 20. The width stays centered on the card, and
		// moves must be at least 2 so the division is not by zero.
		if(movedCard != null) {
			int animationStep = movedCard.getAnimation();
			Bitmap bitmap = getGameHolder().card_back;
			//set card image
			if(animationStep > getGameHolder().offsetHolder.moves/2) {
				bitmap = movedCard.getImage();
			}
			
			// card flip animation
			animationStep = Math.abs(getGameHolder().offsetHolder.moves / 2 - animationStep);
			int offset = getGameHolder().offsetHolder.cardWidth * animationStep / (getGameHolder().offsetHolder.moves / 2);
			int center = movedCard.getPosition_x() + getGameHolder().offsetHolder.cardWidth / 2;
			int left  = center - offset / 2;
			int top = movedCard.getPosition_y();
			int right = center + offset / 2;
			int bottom = movedCard.getPosition_y() + getGameHolder().offsetHolder.cardHeight;
			RectF transletedRectF = new RectF(left, top, right, bottom);
			canvas.drawBitmap(bitmap, null, transletedRectF, null);
		}
		
		if(moveTrumpCard != null) {
			moveTrumpCard.draw(canvas);
		}
		
		if(movingMagicCard != null) {
			int animationStep = movingMagicCard.getAnimation();
			// grow the magic card to full card size while it moves
			animationStep = Math.min(animationStep, holder.moves);
			Bitmap bitmap = movingMagicCard.getImage();
			
			double width = (((double)((holder.cardWidth - holder.magic_card_width) * animationStep))/holder.moves) + holder.magic_card_width;
			double height = (((double)((holder.cardHeight - holder.magic_card_height) * animationStep))/holder.moves) + holder.magic_card_height;
			
			int left = movingMagicCard.getPosition_x();
			int top = movingMagicCard.getPosition_y();
			
			RectF transletedRectF = new RectF(left, top, (int)width + left, (int)height + top);
			canvas.drawBitmap(bitmap, null, transletedRectF, null);
		}
		
		// Picker labels give the user's count of each trump rank: 11 jack, 12 queen, 13 king, 14
		// ace.
		if(cardFinished) {
			getGameHolder().card_jack.draw(canvas);
			getGameHolder().card_queen.draw(canvas);
			getGameHolder().card_king.draw(canvas);
			getGameHolder().card_ace.draw(canvas);
			
			Paint paint = GameUtils.getInstructionDisplayPaint();
			AbstractPlayer player = players.get(0);
			canvas.drawText("x " + String.valueOf(player.getTrumpCardsSize(11)), getGameHolder().offsetHolder.text_jack_x, getGameHolder().offsetHolder.text_jack_y,paint);
			canvas.drawText("x " + String.valueOf(player.getTrumpCardsSize(12)), getGameHolder().offsetHolder.text_queen_x, getGameHolder().offsetHolder.text_queen_y,paint);
			canvas.drawText("x "+  String.valueOf(player.getTrumpCardsSize(13)), getGameHolder().offsetHolder.text_king_x, getGameHolder().offsetHolder.text_king_y,paint);
			canvas.drawText("x " + String.valueOf(player.getTrumpCardsSize(14)), getGameHolder().offsetHolder.text_ace_x, getGameHolder().offsetHolder.text_ace_y,paint);
		
		} else if (endCards == null) {
			// show player scoreboard and trump cards
			// Trump cards J Q K A etc
			String trumpText = context.getString(R.string.trumpCardText);
			String totalText = context.getString(R.string.totalCardsText);
			String totalScoreText = context.getString(R.string.totalScoreText);
			// Each stats row sits one text height plus total_offset below the one above; the first
			// trump line uses 2.5 offsets so that it sits nearer to its heading.
			int totalTextHeight = GameUtils.getTextHeight(statsDisplayPaint, totalText);
			
			//get the text lines which need to be shown
			String playerCardsText = String.valueOf(players.get(0).getCards().size());
			String robotCardsText = String.valueOf(players.get(1).getCards().size());
			String playerTotalScoreText = String.valueOf(players.get(0).getTotalScore());
			String robotTotalScoreText = String.valueOf(players.get(1).getTotalScore());
			String robotJ = "J x" + players.get(1).getTrumpCardsSize(11);
			String robotQ = "Q x" + players.get(1).getTrumpCardsSize(12);
			String robotK = "K x" + players.get(1).getTrumpCardsSize(13);
			String robotA = "A x" + players.get(1).getTrumpCardsSize(14);
			String playerJ = "J x" + players.get(0).getTrumpCardsSize(11);
			String playerQ = "Q x" + players.get(0).getTrumpCardsSize(12);
			String playerK = "K x" + players.get(0).getTrumpCardsSize(13);
			String playerA = "A x" + players.get(0).getTrumpCardsSize(14);
			String robotTrumpTextFirstLine = robotJ + " , " + robotQ;
			String robotTrumpTextSecondLine = robotK + " , " + robotA;
			String playerTrumpTextFirstLine = playerJ + " , " + playerQ;
			String playerTrumpTextSecondLine = playerK + " , " + playerA;
			int stats_x_offset = getGameHolder().offsetHolder.stats_offset_x;
			int total_offset = getGameHolder().offsetHolder.total_offset;
			
			canvas.drawText(totalScoreText + " : " + robotTotalScoreText, stats_x_offset, getGameHolder().offsetHolder.total_robot_y, statsDisplayPaint);
			canvas.drawText(totalText + " : " + robotCardsText, stats_x_offset, getGameHolder().offsetHolder.total_robot_y + totalTextHeight+total_offset, statsDisplayPaint);
			canvas.drawText(trumpText, stats_x_offset, getGameHolder().offsetHolder.total_robot_y + 2 * totalTextHeight + 2*total_offset, statsDisplayPaint);
			canvas.drawText(robotTrumpTextFirstLine, stats_x_offset, getGameHolder().offsetHolder.total_robot_y + 3 * totalTextHeight + (int) (2.5 * total_offset), trumpDisplayPaint);
			canvas.drawText(robotTrumpTextSecondLine, stats_x_offset, getGameHolder().offsetHolder.total_robot_y + 4 * totalTextHeight + 3*total_offset, trumpDisplayPaint);
			
			canvas.drawText(totalScoreText + " : " + playerTotalScoreText, stats_x_offset, getGameHolder().offsetHolder.total_player_y, statsDisplayPaint);
			canvas.drawText(totalText + " : " + playerCardsText, stats_x_offset, getGameHolder().offsetHolder.total_player_y + totalTextHeight+total_offset, statsDisplayPaint);
			canvas.drawText(trumpText, stats_x_offset, getGameHolder().offsetHolder.total_player_y + 2 * totalTextHeight + 2*total_offset, statsDisplayPaint);
			canvas.drawText(playerTrumpTextFirstLine, stats_x_offset, getGameHolder().offsetHolder.total_player_y + 3 * totalTextHeight + (int) (2.5 * total_offset), trumpDisplayPaint);
			canvas.drawText(playerTrumpTextSecondLine, stats_x_offset, getGameHolder().offsetHolder.total_player_y + 4 * totalTextHeight + 3*total_offset, trumpDisplayPaint);
		}
	
		if (robotBuyingCard) {
			String string = context.getString(R.string.robotBuyingText);
			int w = GameUtils.getTextWidth(maxMovesPaint, string);
			int x = (getScreenW() - w) / 2;
			canvas.drawText(string, x, getGameHolder().getOffsetHolder().robot_instruction_y, maxMovesPaint);
		}
	
	}

	@Override
	public void onSizeChanged(int w, int h) {
		
	}
	
	/**
	 * Moves the cards to the given position, picking a random animation for large piles.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 */
	public void animation(List<Card> cards, int final_x, int final_y) {
		// Piles under 12 cards always line up; larger piles get one of three layouts picked with
		// equal odds.
		if(cards.size() < 12) {
			linearAnimation(cards, final_x, final_y);
		} else {
			int num = rand.nextInt(3);
			if(num == 0) {
				randomAnimation(cards, final_x, final_y);
			} else if(num == 1) {
				plusAnimation(cards, final_x, final_y);
			} else {
				circularAnimation(cards, final_x, final_y);
			}
		}
	}
	
	/**
	 * Scatters the cards randomly, then moves them to the given position.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 */
	public void randomAnimation(List<Card> cards, int final_x, int final_y) {
		
		// animate the movement of the cards 
		// this function animates the card movement for the cards won and lost
		// phase 1
		int min_x = 0;					// min bound top_left x
		// Scatter area lies between the bottom of the robot's hand and one card height above the
		// user's hand; nextInt needs each max to exceed its min.
		int min_y = getGameHolder().offsetHolder.robot_card_y + getGameHolder().offsetHolder.cardHeight; 										// min bound top_left y
		int max_x = getScreenW() - getGameHolder().offsetHolder.cardWidth; 	// max bound top_right x
		int max_y = getGameHolder().offsetHolder.player_card_y - getGameHolder().offsetHolder.cardHeight;	// max bound bottom_left y
		// A fresh local generator used only for the scatter; the field rand is not touched here.
		Random rand = new Random(System.currentTimeMillis());
		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		
		for(int i = 0; i < cards.size(); i++) {
			int x = min_x + rand.nextInt(max_x - min_x);
			int y = min_y + rand.nextInt(max_y - min_y);
			
			entities.add(new Triplet<Movable, Integer, Integer> (cards.get(i), x, y));
		}
		Animator.animate(entities, getGameHolder().offsetHolder.moves, this);
		
		GameUtils.sleep(400);
		// Phase 3 move to the held position
		List<Triplet<Movable, Integer, Integer>> entities1 = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for(int i = 0; i < cards.size(); i++) {
			entities1.add(new Triplet<Movable, Integer, Integer> (cards.get(i), final_x, final_y));
		}
		Animator.animate(entities1, getGameHolder().offsetHolder.moves, this);
	}
	/**
	 * Lines the cards up, then moves them to the given position.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 */
	public void linearAnimation(List<Card> cards, int final_x, int final_y) {
		// Uses the default step count from the offset holder.
		linearAnimation(cards, final_x, final_y, getGameHolder().offsetHolder.moves);
	}
	
	
	/**
	 * Gathers both hands, the pile and the pile's trump cards into endCards and empties their
	 * sources, so each card is drawn once. The cards form a circle, turn around it, then fly
	 * together to the winner's position. Magic cards and the trump cards each player holds are not
	 * gathered.
	 */
	public void endAnimation(int final_x, int final_y) {
		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		OffsetHolder holder = getGameHolder().getOffsetHolder();
		endCards = new ArrayList<Card>();
		endCards.addAll(players.get(0).getCards());
		endCards.addAll(players.get(1).getCards());
		endCards.addAll(centerDeck);
		endCards.addAll(centerDeckTrumpCards);
		
		players.get(0).getCards().clear();
		players.get(1).getCards().clear();
		centerDeck.clear();
		centerDeckTrumpCards.clear();
		
		// 6.28 approximates a full turn: with 4 cards the step is 1.57, and card i sits at (i + 1)
		// steps, so the first lands right of center, where sine is 1.
		double angle = 6.28/(endCards.size());
		int center_x = getScreenW()/2;
		int center_y = getScreenH()/2;
		// This radius makes the circle reach the left and right screen edges.
		int radius = center_x - getGameHolder().offsetHolder.cardWidth/2;
		
		for(int i = 0; i<endCards.size(); i++) {
			double tempAngle = angle * (i + 1);
			
			entities.add(new Triplet<Movable, Integer, Integer> (endCards.get(i), (int) (radius * Math.sin(tempAngle)) + center_x - getGameHolder().offsetHolder.cardWidth/2
					, (int) (radius * Math.cos(tempAngle)) + center_y - getGameHolder().offsetHolder.cardHeight/2));
		}
		
		Animator.animate(entities, getGameHolder().offsetHolder.moves * 2, this);
		// rotate the cards around the circle
		for (double j = 0; j < 4.5f; j = j + 0.01) {
			for(int i = 0; i<endCards.size(); i++) {
				double tempAngle = (i+1) * angle + j;
				endCards.get(i).setPosition_x ((int) (radius * Math.sin(tempAngle)) + center_x - getGameHolder().offsetHolder.cardWidth/2);
				endCards.get(i).setPosition_y((int) (radius * Math.cos(tempAngle)) + center_y - getGameHolder().offsetHolder.cardHeight/2);
			}
			refreshCanvas();
		}
		// phase 3 move to the final position
		linearAnimation(endCards, final_x, final_y, getGameHolder().getOffsetHolder().moves * 2);
	}
	
	/**
	 * Lines the cards up, then moves them to the given position.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 * @param moves
	 */
	public void linearAnimation(List<Card> cards, int final_x, int final_y, int moves) {
		// Spreads the cards evenly across the width: with screen width 1080, card width 120 and 9
		// cards the gap is 120 pixels, so the last card ends at the right edge. A 400 ms pause
		// follows before every card moves to the final position.
		double offset = (double) (getScreenW() - getGameHolder().offsetHolder.cardWidth)/ (cards.size() - 1);
		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for(int i = 0; i < cards.size(); i++) {
			entities.add(new Triplet<Movable, Integer, Integer> (cards.get(i), (int) (i * offset), getGameHolder().offsetHolder.played_y));
		}
		Animator.animate(entities, moves, this);
		
		GameUtils.sleep(400);
		// Phase 3 move to the held position
		List<Triplet<Movable, Integer, Integer>> entities1 = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for (Card c : cards) {
			entities1.add(new Triplet<Movable, Integer, Integer> (c, final_x, final_y));
		}
		Animator.animate(entities1, moves, this);
	}
	
	/**
	 * Lays the cards out in a plus shape, then moves them to the given position.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 */
	public void plusAnimation(List<Card> cards, int final_x, int final_y) {
		
		// Even-indexed cards go in a row on played_y and odd-indexed cards in a column at
		// played_x; start_y centers the column between the two hands. animation() uses this only
		// for 12 or more cards, so the divisor is never zero.
		int offset = (getScreenW() - getGameHolder().offsetHolder.cardWidth)/(cards.size() - 1);
		int start_y = getGameHolder().offsetHolder.robot_card_y + getGameHolder().offsetHolder.cardHeight + ((getGameHolder().offsetHolder.player_card_y
				- getGameHolder().offsetHolder.robot_card_y - getGameHolder().offsetHolder.cardHeight - ((cards.size() - 1)*offset) - getGameHolder().offsetHolder.cardHeight)/2);

		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for (int i = 0; i < cards.size(); i++) {
			
			if(i%2 == 0) {
				entities.add(new Triplet<Movable, Integer, Integer> (cards.get(i), i*offset, getGameHolder().offsetHolder.played_y));
			} else {
				entities.add(new Triplet<Movable, Integer, Integer> (cards.get(i), getGameHolder().offsetHolder.played_x, i*offset + start_y));
			}
		}
		Animator.animate(entities, getGameHolder().offsetHolder.moves, this);
		
		GameUtils.sleep(400);
		// Phase 3 move to the held position
		List<Triplet<Movable, Integer, Integer>> entities1 = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for (Card c : cards) {
			entities1.add(new Triplet<Movable, Integer, Integer> (c, final_x, final_y));
		}
		Animator.animate(entities1, getGameHolder().offsetHolder.moves, this);
	}
	
	/**
	 * Lays the cards out in a circle, then moves them to the given position.
	 * @param cards
	 * @param final_x
	 * @param final_y
	 */
	public void circularAnimation(List<Card> cards, int final_x, int final_y ) {
		
		
		// Same circle as the end animation: each card goes to (i + 1) steps of about 2π/n around
		// the screen center.
		double angle = 6.28/(cards.size());
		int center_x = getScreenW()/2;
		int center_y = getScreenH()/2;
		
		int radius = center_x - getGameHolder().offsetHolder.cardWidth/2;
		List<Triplet<Movable, Integer, Integer>> entities = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for(int i = 0; i<cards.size(); i++) {
			double tempAngle = angle * (i + 1);
			entities.add(new Triplet<Movable, Integer, Integer> (cards.get(i), (int) (radius * Math.sin(tempAngle)) + center_x - getGameHolder().offsetHolder.cardWidth/2
					, (int) (radius * Math.cos(tempAngle)) + center_y - getGameHolder().offsetHolder.cardHeight/2));
		}
		
		Animator.animate(entities, getGameHolder().offsetHolder.moves, this);
		GameUtils.sleep(400);
		// Phase 3 move to the held position
		
		for(Card c : cards) {
			entities.add(new Triplet<Movable, Integer, Integer>(c, final_x, final_y));
		}
		
		Animator.animate(entities, getGameHolder().offsetHolder.moves, this);
	}
	
	/**
	 * Moves every card straight to the target in one phase, with no line-up and no pause.
	 */
	public void trumpDeckAnimation(List<Card> cards, int final_x, int final_y, int moves) {
		List<Triplet<Movable, Integer, Integer>> entities1 = new ArrayList<Triplet<Movable, Integer, Integer>>();
		for (Card c : cards) {
			entities1.add(new Triplet<Movable, Integer, Integer> (c, final_x, final_y));
		}
		Animator.animate(entities1, moves, this);
	}
	
	/**
	 * The players wait on this monitor for the user's played card.
	 */
	public Response getCardPlayResponse() {
		return cardPlayResponse;
	}
	
	/**
	 * The players wait on this monitor for the user's chosen trump card.
	 */
	public Response getBuyCardResponse() {
		return buyCardsResponse;
	}
	
	public InterstitialAd mInterstitialAd;
    
    /**
     * Does nothing when showFullScreenAdd is false; otherwise it creates the interstitial and
     * starts loading it.
     */
    public void initalizeAd(){
    	if(showFullScreenAdd){
	    	mInterstitialAd = new InterstitialAd(context);
	        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
	        mInterstitialAd.setAdListener(new AdListener() {
	            @Override
	            public void onAdClosed() {
	                // Loading a new ad as each one closes means the next show has one ready.
	                requestNewInterstitial();
	            }
	        });
	        requestNewInterstitial();
    	}
    }
    
    private void requestNewInterstitial() {
    	mInterstitialAd.loadAd(GameUtils.getAdRequest()); 
    }

}
