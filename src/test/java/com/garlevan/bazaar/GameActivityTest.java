/*
 * Drives whole games through Robolectric. Before each test the loading screen fills the shared
 * GameHolder. deal then swaps in a deck whose order the shuffle cannot change, so every hand is
 * known, and startGame waits until the game thread asks for the user's card. A tap is a bare
 * ACTION_UP event at a board position from OffsetHolder. After each tap the main looper is run
 * until the game thread waits again, so assertions read a settled board. Card positions are
 * checked against tolerances rather than exact pixels, and stopGame ends each game thread after
 * its test.
 */
package com.garlevan.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garlevan.bazaar.activities.GameActivity;
import com.garlevan.bazaar.activities.GameStatsActivity;
import com.garlevan.bazaar.activities.LoadingActivity;
import com.garlevan.bazaar.entities.Card;
import com.garlevan.bazaar.utils.GameHolder;
import com.garlevan.bazaar.utils.OffsetHolder;
import com.garlevan.bazaar.utils.PerfEditor;
import com.garlevan.bazaar.views.GameView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	/**
	 * This is the same object that GameView hands out, so a deck swapped in here is the one the
	 * next started game uses.
	 */
	private GameHolder holder;
	private OffsetHolder offsets;
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private GameView gameView;
	private Intent started;

	/** Loads the game as the launcher does. */
	@Before
	public void load() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		// LoadingActivity starts the next screen only when it has finished loading, so that start
		// shows the holder is ready.
		waitFor(() -> shadowOf(loading).getNextStartedActivity() != null);
		holder = GameView.getGameHolder();
		offsets = holder.getOffsetHolder();
	}

	@After
	public void stopGame() throws Exception {
		// Tests that never start a game leave gameView null, and then there is nothing to stop.
		if (gameView != null && gameView.runThread != null) {
			// Setting the stop flag makes refreshCanvas throw at the thread's next frame; the
			// interrupt also breaks a thread out of its frame sleep.
			gameView.setWaitingOnStop(1);
			gameView.runThread.interrupt();
			// Waits at most five seconds, so a stuck thread cannot hang the whole run.
			gameView.runThread.join(5000);
		}
	}

	/** A deck that GameView's shuffle leaves as it is, so each hand is known. */
	static class FixedDeck extends ArrayList<Card> {
		@Override
		public Card set(int index, Card card) {
			// The card is returned but never stored, so any reordering done through set leaves
			// every card where it was dealt.
			return card;
		}
	}

	/** Deals these plain cards in this order: the user gets the even places, the robot the odd. */
	private void deal(int... ids) {
		// Trump ids are searched as well, so a deal may name any card by its id.
		List<Card> all = new ArrayList<Card>(holder.deck);
		all.addAll(holder.trump_deck);
		// Only the listed cards are dealt: deal(102, 203) gives the user 102 and the robot 203 and
		// makes a two-card game.
		holder.deck = new FixedDeck();
		for (int id : ids) {
			holder.deck.add(card(all, id));
		}
	}

	private static Card card(List<Card> cards, int id) {
		for (Card card : cards) {
			if (card.getId() == id) {
				return card;
			}
		}
		// An id that is in neither deck fails the test at once, with that id as the message.
		throw new AssertionError(id);
	}

	private void startGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		gameView = (GameView) activity.findViewById(R.id.gameViewActivity);
		// The game counts as ready once the game thread is waiting for the user's card.
		waitFor(() -> gameView.getCardPlayResponse().isWaiting());
	}

	/** Runs the main looper until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Polls every 10 ms for at most 3000 tries, about 30 seconds, and runs the work posted to
		// the main thread each time, since the game thread posts its redraws there.
		for (int i = 0; !condition.getAsBoolean(); i++) {
			assertTrue("timed out", i < 3000);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		// One last idle runs whatever was posted by the step that met the condition.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(int x, int y) {
		// Offsets the point by one pixel into the area that begins at the given corner.
		gameView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + 1, y + 1, 0));
	}

	private void playTopCard() {
		tap(offsets.player_card_x, offsets.player_card_y);
		// Once the game thread asks for a card again, both the user's card and the robot's answer
		// have been played.
		waitFor(() -> gameView.getCardPlayResponse().isWaiting());
	}

	private Intent waitForResult() {
		// The assignment inside the condition keeps the intent that met it.
		waitFor(() -> (started = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(GameStatsActivity.class.getName(), started.getComponent().getClassName());
		// The game screen finishes after it starts the results screen, so the result is checked
		// only after both have happened.
		waitFor(activity::isFinishing);
		return started;
	}

	private boolean inCenter(Card card) {
		// Allows a quarter of a card's width on each axis; a 50-unit card at scale 1 gives 12
		// pixels.
		return Math.abs(card.getPosition_x() - offsets.played_x) <= offsets.cardWidth / 4
				&& Math.abs(card.getPosition_y() - offsets.played_y) <= offsets.cardWidth / 4;
	}

	private boolean inRobotHand(Card card) {
		// The robot's hand fans down and right from its corner, so its cards lie right of and
		// below that corner, within half a card's height.
		return card.getPosition_x() >= offsets.robot_card_x && card.getPosition_y() >= offsets.robot_card_y
				&& card.getPosition_y() < offsets.robot_card_y + offsets.cardHeight / 2;
	}

	private boolean inUserHand(Card card) {
		// The user's hand fans down and left, so the x check points the other way from the
		// robot's.
		return card.getPosition_x() <= offsets.player_card_x && card.getPosition_y() >= offsets.player_card_y
				&& card.getPosition_y() < offsets.player_card_y + offsets.cardHeight / 2;
	}

	private String movesText() {
		return ((TextView) activity.findViewById(R.id.movesRemaining)).getText().toString();
	}

	@Test
	public void tapPlaysTheTopCardTheRobotAnswersAndMovesCountDown() {
		// The user holds 102 and 304 and the robot holds 203 and 405; no two ranks in play order
		// are equal, so nothing matches.
		deal(102, 203, 304, 405);
		startGame();
		// A new game starts with 200 moves.
		assertEquals(activity.getString(R.string.maxMovesText) + " 200", movesText());
		// Set so that the next move leaves 40, the count at which this test expects the counter to
		// turn red and animate.
		gameView.max_moves = 41;
		playTopCard();
		// Index 0 is the user's first card and index 1 is the robot's answer.
		assertTrue(inCenter(holder.deck.get(0)));
		assertTrue(inCenter(holder.deck.get(1)));
		assertTrue(inUserHand(holder.deck.get(2)));
		TextView moves = (TextView) activity.findViewById(R.id.movesRemaining);
		assertEquals(activity.getString(R.string.maxMovesText) + " 40", movesText());
		assertEquals(Color.RED, moves.getCurrentTextColor());
		assertNotNull(moves.getAnimation());
	}

	@Test
	public void sameRankInARowTakesTheCenterWithAToast() {
		// The user plays a five and the robot answers with the other five.
		deal(105, 205, 302);
		startGame();
		playTopCard();
		assertEquals(activity.getString(R.string.matched), ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ShadowToast.getLatestToast().getGravity());
		// the robot took both fives and, keeping the turn, played one of them again
		Card first = holder.deck.get(0), second = holder.deck.get(1);
		assertTrue(inCenter(first) && inRobotHand(second) || inRobotHand(first) && inCenter(second));
		assertEquals(activity.getString(R.string.maxMovesText) + " 199", movesText());
	}

	@Test
	public void magicCardTakesOnlyANonEmptyCenter() {
		deal(102, 203, 304, 405);
		startGame();
		Card magic = holder.magic_deck.get(0);
		// The magic card's tap point is ten board units below the user's stats line.
		int magicY = offsets.total_player_y + (int) (10.0F * offsets.scale);
		tap(offsets.magic_text_offset_x, magicY);
		shadowOf(Looper.getMainLooper()).idle();
		// With an empty center the tap does nothing: the game still waits for a card and the magic
		// card has not moved.
		assertTrue(gameView.getCardPlayResponse().isWaiting());
		assertEquals(offsets.magic_text_offset_x, magic.getPosition_x());

		playTopCard();
		// The center now holds two cards, so the magic card takes them back to the user's hand.
		tap(offsets.magic_text_offset_x, magicY);
		waitFor(() -> gameView.getCardPlayResponse().isWaiting());
		assertEquals(offsets.magic_card_x, magic.getPosition_x());
		assertEquals(offsets.magic_card_y, magic.getPosition_y());
		assertTrue(inUserHand(holder.deck.get(0)));
		assertTrue(inUserHand(holder.deck.get(1)));
		// the magic card neither used a move nor passed the turn
		assertEquals(gameView.TOTAL_NUMBER_OF_MOVES - 1, gameView.getMaxMoves());
	}

	@Test
	public void emptyHandBuysFromTheCenterOrFromTheOtherHand() {
		// no two cards of a rank follow each other, so nothing matches
		deal(102, 203, 304, 405, 106, 207, 308, 409, 110, 202, 303, 404, 105, 206);
		// One jack for each side and no magic cards, so an empty hand can only buy with a jack.
		Card userJack = card(holder.trump_deck, 111), robotJack = card(holder.trump_deck, 211);
		holder.trump_deck = new ArrayList<Card>(Arrays.asList(userJack, robotJack));
		holder.magic_deck = new ArrayList<Card>();
		// Six rounds use twelve of the fourteen cards, which leaves the user holding 105 and the
		// robot holding 206.
		startGame();
		for (int i = 0; i < 6; i++) {
			playTopCard();
		}
		// Playing 105, the user's last card, leaves 13 cards in the center and starts the buy
		// round.
		tap(offsets.player_card_x, offsets.player_card_y);
		waitFor(() -> gameView.getBuyCardResponse().isWaiting());

		// the user's jack buys 11 of the 13 center cards and stays in the center
		tap(holder.card_jack.getPosition_x(), holder.card_jack.getPosition_y());
		// the robot plays its last card, then its jack buys 11 cards from the user's hand,
		// which takes the jack, and the user, out of plain cards, has to buy again
		waitFor(() -> gameView.getBuyCardResponse().isWaiting());
		assertEquals(offsets.trump_x, userJack.getPosition_x());
		assertEquals(offsets.trump_y + (int) (15 * offsets.scale), userJack.getPosition_y());
		assertEquals(offsets.player_card_x, robotJack.getPosition_x());
		assertEquals(offsets.player_card_y, robotJack.getPosition_y());
		// Counts the robot's plain cards; none may be left in the user's hand.
		int robotCards = 0;
		for (Card card : holder.deck) {
			robotCards += inRobotHand(card) ? 1 : 0;
			assertFalse(inUserHand(card));
		}
		assertEquals(11, robotCards);
	}

	@Test
	public void gameEndsOnTheResultScreenWithScoresAndCounters() {
		// the robot runs out of cards and trumps after its first card
		deal(102, 203, 304);
		// With no trumps, a side that runs out of cards cannot buy any back.
		holder.trump_deck = new ArrayList<Card>();
		startGame();
		tap(offsets.player_card_x, offsets.player_card_y);
		Intent result = waitForResult();
		assertEquals(GameStatsActivity.WIN, result.getStringExtra(GameView.STATUS_STRING));

		GameStatsActivity stats = Robolectric.buildActivity(GameStatsActivity.class, result).setup().get();
		assertEquals(stats.getString(R.string.wonString), ((TextView) stats.findViewById(R.id.status_view)).getText());
		assertEquals("You 1", WelcomeActivityTest.cell(stats, R.id.score_table, 1));
		assertEquals("Robot 0", WelcomeActivityTest.cell(stats, R.id.score_table, 2));
		// The results screen adds the finished game to the stored counters, both under its status
		// and in the total.
		assertEquals(1, PerfEditor.getIntValue(stats, GameStatsActivity.WIN, 0));
		assertEquals(1, PerfEditor.getIntValue(stats, GameStatsActivity.TOTAL, 0));
	}

	@Test
	public void userOutOfCardsAndTrumpsLoses() {
		// The user holds only 102 and the robot only 203, so once both are played the user has
		// neither a card nor a trump to buy with.
		deal(102, 203);
		holder.trump_deck = new ArrayList<Card>();
		startGame();
		tap(offsets.player_card_x, offsets.player_card_y);
		Intent result = waitForResult();
		assertEquals(GameStatsActivity.LOSE, result.getStringExtra(GameView.STATUS_STRING));
		assertEquals(0, result.getIntExtra(GameView.PLAYER_SCORE, -1));
		assertEquals(1, result.getIntExtra(GameView.ROBOT_SCORE, -1));
	}

	@Test
	public void lastMoveEndsTheGameAndEqualScoresDraw() {
		deal(102, 203, 304);
		startGame();
		// With one move left, the user's play is the last move of the game.
		gameView.max_moves = 1;
		tap(offsets.player_card_x, offsets.player_card_y);
		Intent result = waitForResult();
		// The user scores 1 + 2 × (11 + 12 + 13 + 14) = 101, and a DRAW means the robot scored the
		// same.
		assertEquals(GameStatsActivity.DRAW, result.getStringExtra(GameView.STATUS_STRING));
		// one plain card and eight trumps each
		assertEquals(1 + 2 * (11 + 12 + 13 + 14), result.getIntExtra(GameView.PLAYER_SCORE, -1));
		assertEquals(View.GONE, activity.findViewById(R.id.movesRemaining).getVisibility());
	}

	@Test
	public void recreatedResultScreenCountsTheGameOnce() {
		Intent result = new Intent().putExtra(GameView.STATUS_STRING, GameStatsActivity.LOSE);
		ActivityController<GameStatsActivity> stats = Robolectric.buildActivity(GameStatsActivity.class, result).setup();
		// Recreating the screen keeps the same intent, yet each counter must go up only once.
		stats.recreate();
		assertEquals(1, PerfEditor.getIntValue(stats.get(), GameStatsActivity.LOSE, 0));
		assertEquals(1, PerfEditor.getIntValue(stats.get(), GameStatsActivity.TOTAL, 0));
	}

	@Test
	public void newGameStartsAnother() {
		Intent result = new Intent().putExtra(GameView.STATUS_STRING, GameStatsActivity.LOSE);
		GameStatsActivity stats = Robolectric.buildActivity(GameStatsActivity.class, result).setup().get();
		// The new game button opens the game screen and closes the results screen.
		Intent next = WelcomeActivityTest.click(stats, R.string.newGame);
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(stats.isFinishing());
	}

	@Test
	public void soundToggleTurnsSoundOffAndOnAndKeepsTheChoice() throws Exception {
		deal(102, 203, 304, 405, 106, 207);
		startGame();
		ToggleButton toggle = (ToggleButton) activity.findViewById(R.id.toggleButton);
		// Sound starts on, and the toggle is unchecked while sound is on.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.soundOff), ShadowToast.getTextOfLatestToast());
		playTopCard();
		// With sound off, playing a card plays no sound.
		assertFalse(shadowOf(holder.soundPool).wasResourcePlayed(R.raw.play_sound));

		// The choice outlasts the game, so in the next game the toggle starts checked.
		stopGame();
		startGame();
		toggle = (ToggleButton) activity.findViewById(R.id.toggleButton);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		// The setting is stored as the string "true" under the key soundEnable.
		assertEquals("true", PerfEditor.getStringValue(activity, "soundEnable", null));
		playTopCard();
		assertTrue(shadowOf(holder.soundPool).wasResourcePlayed(R.raw.play_sound));
	}

	@Test
	public void backAsksToExitAndYesStopsTheGameThread() throws Exception {
		startGame();
		// Back does not leave at once; it first asks for confirmation.
		activity.onBackPressed();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(activity.getString(R.string.exitString), dialog.getMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Yes must end the game thread as well as the screen; join waits up to five seconds for
		// that.
		gameView.runThread.join(5000);
		assertEquals(Thread.State.TERMINATED, gameView.runThread.getState());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseParksTheGameAndResumeGoesOn() throws Exception {
		deal(102, 203, 304, 405);
		startGame();
		// The pause comes while the user's card is still moving, before the robot answers.
		tap(offsets.player_card_x, offsets.player_card_y);
		controller.pause();
		// A paused game thread is parked in wait, which shows as the WAITING state.
		waitFor(() -> gameView.runThread.getState() == Thread.State.WAITING);
		Card played = holder.deck.get(0);
		int x = played.getPosition_x(), y = played.getPosition_y();
		// 200 ms is about twelve frames of 16 ms, so a card that was still moving would have
		// changed place.
		Thread.sleep(200);
		assertEquals(x, played.getPosition_x());
		assertEquals(y, played.getPosition_y());
		assertFalse(gameView.getCardPlayResponse().isWaiting());

		// Resuming lets the thread carry on until it asks for the next card.
		controller.resume();
		waitFor(() -> gameView.getCardPlayResponse().isWaiting());
		assertTrue(inCenter(played));
		assertTrue(inCenter(holder.deck.get(1)));
	}

	@Test
	public void fiveFinishedGamesSetUpTheInterstitial() throws Exception {
		// With four finished games stored, the game sets up no interstitial yet.
		PerfEditor.setIntValue(RuntimeEnvironment.getApplication(), GameStatsActivity.TOTAL, 4);
		startGame();
		assertNull(gameView.mInterstitialAd);
		stopGame();
		// At five finished games the game sets up an interstitial, which does not load under test.
		PerfEditor.setIntValue(activity, GameStatsActivity.TOTAL, 5);
		startGame();
		assertNotNull(gameView.mInterstitialAd);
		assertFalse(gameView.mInterstitialAd.isLoaded());
	}
}
