/*
 * Shows the outcome and both scores of a finished game, and records the game in stored counters.
 * onCreate reads the status key and the two scores from the launching intent and picks the status
 * text. It counts the game once through postGameAction, then fills a three-row score table. The
 * buttons either start a new GameActivity or close this screen. A banner ad is loaded on create
 * and is paused, resumed and destroyed along with the activity.
 */
package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.PerfEditor;
import com.garlevan.bazaar.views.GameView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Shows the result of one game and, when it is first created, records that result in the stored
 * counters read by AppStatsActivity and GameActivity.
 */
public class GameStatsActivity extends Activity {

	private boolean gameFinished = false;

	/**
	 * Holds the status extra, which is also the preference key whose counter postGameAction
	 * increments.
	 */
	private String key = "";
	public static String WIN = "WIN";
	public static String LOSE = "LOSE";
	public static String DRAW = "DRAW";
	public static String TOTAL = "TOTAL";
	/**
	 * GameActivity compares the TOTAL counter with this value and initialises its ad once at least
	 * this many games are recorded.
	 */
	public static final int SHOW_AD_GAME_COUNT = 5;
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_game_stats);

		mAdView = findViewById(R.id.adViewStats);
		AdRequest aRequest = GameUtils.getAdRequest();
		mAdView.loadAd(aRequest);

		key = getIntent().getStringExtra(GameView.STATUS_STRING);
		int userScore = getIntent().getIntExtra(GameView.PLAYER_SCORE, 0);
		int robotScore = getIntent().getIntExtra(GameView.ROBOT_SCORE, 0);

		// The draw text is the default, so any key other than WIN or LOSE is shown as a draw.
		String status = getString(R.string.drawString);

		if (key.equals(WIN)) {
			status = getString(R.string.wonString);
		} else if (key.equals(LOSE)) {
			status = getString(R.string.lostString);
		}
		// Counted only on the first create, so a re-creation, for example after a rotation, does
		// not count the same game again.
		if (savedInstanceState == null) {
			postGameAction();
		}

		TextView statusView = findViewById(R.id.status_view);
		statusView.setText(status);

		// A header row, then one row each for the user and the robot, labelled from string
		// resources.
		TableLayout t1 = findViewById(R.id.score_table);
		TableRow tr1 = new TableRow(this);
		TextView playerTextView = GameUtils.getScoreTextView(this);
		playerTextView.setText(R.string.playerText);
		playerTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr1.addView(playerTextView);
		TextView scoreTextView = GameUtils.getScoreTextView(this);
		scoreTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		scoreTextView.setText(R.string.scoreText);
		tr1.addView(scoreTextView);
		t1.addView(tr1);

		TableRow tr2 = new TableRow(this);
		TextView playerScoreView = GameUtils.getScoreTextView(this);
		playerScoreView.setText(R.string.userPlayerName);
		playerScoreView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr2.addView(playerScoreView);
		String playerScore = String.valueOf(userScore);
		TextView playerScoreTextView = GameUtils.getScoreTextView(this);
		playerScoreTextView.setText(playerScore);
		playerScoreTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr2.addView(playerScoreTextView);
		t1.addView(tr2);

		TableRow tr3 = new TableRow(this);
		TextView robotPlayer = GameUtils.getScoreTextView(this);
		robotPlayer.setText(R.string.robotPlayerName);
		robotPlayer.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr3.addView(robotPlayer);
		String robotPlayerScore = String.valueOf(robotScore);
		TextView robotPlayerText = GameUtils.getScoreTextView(this);
		robotPlayerText.setText(robotPlayerScore);
		robotPlayerText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr3.addView(robotPlayerText);
		t1.addView(tr3);

	}

	/**
	 * Increments two counters: the one named by the key, then TOTAL. After a first win, WIN and
	 * TOTAL both go from 0 to 1, so TOTAL grows by one with every counted game.
	 */
	private void postGameAction() {
		int val = PerfEditor.getIntValue(GameStatsActivity.this, key, 0);
		val = val + 1;
		PerfEditor.setIntValue(GameStatsActivity.this, key, val);
		int total = PerfEditor.getIntValue(GameStatsActivity.this, TOTAL, 0);
		total = total + 1;
		PerfEditor.setIntValue(GameStatsActivity.this, TOTAL, total);
	}

	// play again
	public void onNewGame(View view) {
		// Calling finish after starting the game keeps this result screen out of the back stack,
		// so leaving the new game does not land here.
		Intent i = new Intent(this, GameActivity.class);
		startActivity(i);
		finish();
	}

	public void OnMenuScreen(View view) {
		// Closing this screen returns to whichever activity lies below it in the task.
		finish();
	}

	@Override
	public void onPause() {
		// The banner is paused before super.onPause and resumed after super.onResume.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}

}
