package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.PerfEditor;
import com.garlevan.bazaar.views.GameView;

/**
 * Hosts the GameView and relays its messages to the UI thread through the handler; it also pauses
 * and stops the game thread as the activity's lifecycle changes.
 */
public class GameActivity extends Activity {

	private GameView gameView;
	public Handler handler;
	private TextView movesRemainginTextView;
	private ToggleButton toggleButton;
	private boolean isBackPressed = false;
	private String soundSettingKey = "soundEnable";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);

		gameView = findViewById(R.id.gameViewActivity);

		toggleButton = findViewById(R.id.toggleButton);
		movesRemainginTextView = findViewById(R.id.movesRemaining);

		// The ad is only set up once the stored count of finished games reaches SHOW_AD_GAME_COUNT
		// (5), so the first five games never create it.
		if (PerfEditor.getIntValue(GameActivity.this, GameStatsActivity.TOTAL, 0) >= GameStatsActivity.SHOW_AD_GAME_COUNT ) {
			gameView.initalizeAd();
		}
		// displays number of moves left
		int movesLeft = gameView.getMaxMoves();
		String maxMovesText = getApplicationContext().getString(
				R.string.maxMovesText)
				+ " " + movesLeft;
		movesRemainginTextView.setText(maxMovesText);

		// message codes: 0 shows the interstitial ad, 1-3 show a toast, 4 refreshes the moves left
		handler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				// The loaded check matters: a message 0 that arrives before the ad has loaded is
				// dropped without anything being shown.
				if (msg.what == 0
						&& gameView.mInterstitialAd != null
						&& gameView.mInterstitialAd.isLoaded()) {
					gameView.mInterstitialAd.show();
				} else if (msg.what == 1
						|| msg.what == 2
						|| msg.what == 3) {
					// For codes 1 to 3, msg.obj must be a String, because it is cast directly to
					// one here.
					Toast toast = Toast.makeText(getApplicationContext(),
							(String) msg.obj, Toast.LENGTH_SHORT);
					if (msg.what == 2
							|| msg.what == 3) {
						toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
					toast.show();
				} else if (msg.what == 4) {
					// displays number of moves left
					int movesLeft = gameView.getMaxMoves();
					String maxMovesText = getApplicationContext().getString(
							R.string.maxMovesText)
							+ " " + movesLeft;
					movesRemainginTextView.setText(maxMovesText);
					// The warning starts only when the count is exactly 40, so the moves count
					// must pass through 40 in steps of one or the blinking never begins.
					if (movesLeft == 40) {
						movesRemainginTextView.setTextColor(Color.RED);
						//Animation
						Animation anim = new AlphaAnimation(0, 1);
						anim.setDuration(100); //You can manage the blinking time with this parameter
						anim.setStartOffset(20);
						anim.setRepeatMode(Animation.REVERSE);
						anim.setRepeatCount(Animation.INFINITE);
						movesRemainginTextView.startAnimation(anim);
						
					} else if(movesLeft == 0) {
						// The animation has to be cleared before the view is hidden, because its
						// infinite repeat would otherwise keep running.
						movesRemainginTextView.clearAnimation();
						movesRemainginTextView.setVisibility(View.GONE);
					}
				}
				return true;
			}
		});

		// The sound setting is stored as the text "true" or "false" and is on by default. A
		// checked toggle means sound is off.
		if (PerfEditor.getStringValue(GameActivity.this, soundSettingKey, "true").equals(
				"true")) {
			gameView.getGameHolder().setSoundEnable(true);
		} else {
			gameView.getGameHolder().setSoundEnable(false);
			toggleButton.setChecked(true);
		}
	}

	/**
	 * This when the game is paused, the thread won't be killed.
	 */
	@Override
	public void onPause() {
		// After the user confirms exit, stopThread has already stopped the game, so its final
		// state of 0 is not overwritten by 2 here.
		if (!isBackPressed && gameView != null) {
			gameView.setWaitingOnStop(2);
		}
		super.onPause();

	}

	/**
	 * This when the game is running
	 * The game canvas is refreshed
	 */
	@Override
	public void onResume() {
		if (gameView != null) {
			gameView.setWaitingOnStop(0);
			gameView.refreshCanvas();
		}
		super.onResume();
	}

	/**
	 * This when the device back button is pressed, thread shall also be stopped once exit is confirmed.
	 */
	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.exitString))
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// The activity is finished first and the game thread is stopped
								// afterwards, still on the UI thread.
								GameActivity.super.onBackPressed(); // process
																	// action
								stopThread();
							}
						}).setNegativeButton("No", null).show();
	}
	
	/**
	 * This when the game is about to be destroyed. 
	 * Pending handler messages are removed
	 */
	@Override
	public void onDestroy() {
		if (!isBackPressed && gameView != null) {
			gameView.setWaitingOnStop(2);
		}
		if (handler != null) {
			// Passing null removes every pending message and callback, so none can reach views
			// that have been destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	/**
	 * This methos stops the running thread
	 */
	private void stopThread() {
		isBackPressed = true;
		gameView.setWaitingOnStop(1);

		// Blocks the UI thread in 50 ms steps until the game thread either ends or is parked in
		// WAITING. A thread that stays RUNNABLE or BLOCKED keeps this loop spinning.
		while (gameView.runThread.getState() != Thread.State.TERMINATED
				&& gameView.runThread.getState() != Thread.State.WAITING) {
			// wait for thread to stop
			GameUtils.sleep(50);
		}
		// A thread parked in WAITING is interrupted so that it can leave its wait.
		if (gameView.runThread.getState() == Thread.State.WAITING) {
			gameView.runThread.interrupt();
		}
		gameView.setWaitingOnStop(0);
	}
	
	/**
	 * This when game is not the current window.
	 * used together with onBackPressed()
	 */
	@Override
	protected void onStop() {
		if (!isBackPressed && gameView != null) {
			gameView.setWaitingOnStop(2);
		}
		super.onStop();
	}

	/**
	 * This is called when the turn on or off sound button is clicked
	 * This enables the turning of sound on and off during the game
	 */
	public void togglesound(View view) {
		// Changes the live setting and the stored setting together, and reports the change with a
		// top-centred toast (code 3).
		if (gameView.getGameHolder().isSoundEnable) {
			Message message = handler.obtainMessage(3,
					getString(R.string.soundOff));
			message.sendToTarget();
			gameView.getGameHolder().setSoundEnable(false);
			PerfEditor.setStringValue(GameActivity.this, soundSettingKey, "false");
		} else {
			Message message = handler.obtainMessage(3,
					getString(R.string.soundOn));
			message.sendToTarget();
			gameView.getGameHolder().setSoundEnable(true);
			PerfEditor.setStringValue(GameActivity.this, soundSettingKey, "true");
		}
	}

}
