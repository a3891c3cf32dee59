/*
 * Builds a table of lifetime game totals from the stored counters that GameStatsActivity
 * increments after each game. onCreate reads the total, win, loss and draw counts (0 when
 * missing), works out each count's share of the total, and appends four two-cell rows, each a
 * label and a value, to the stats_table layout.
 */
package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.utils.GameUtils;
import com.garlevan.bazaar.utils.PerfEditor;

public class AppStatsActivity extends Activity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_stats);

		// These keys are the public constants of GameStatsActivity, so a rename there changes
		// which counters are read here.
		int totalNumber = PerfEditor.getIntValue(AppStatsActivity.this,
				GameStatsActivity.TOTAL, 0);
		int winNumber = PerfEditor.getIntValue(AppStatsActivity.this,
				GameStatsActivity.WIN, 0);
		int lostNumber = PerfEditor.getIntValue(AppStatsActivity.this,
				GameStatsActivity.LOSE, 0);
		int drawNumber = PerfEditor.getIntValue(AppStatsActivity.this,
				GameStatsActivity.DRAW, 0);

		// The percentage is truncated, not rounded, to two decimals. For example, 3 wins of 7
		// games gives 0.42857 * 10000 = 4285.7, which is cast to 4285 and becomes 42.85. With no
		// games recorded, 0/0 in float is NaN, the int cast turns that into 0, and each row shows
		// 0.0%.
		float winPercent = (int) (((float) winNumber / totalNumber) * 10000) / 100F;
		float lostPercent = (int) (((float) lostNumber / totalNumber) * 10000) / 100F;
		float drawPercent = (int) (((float) drawNumber / totalNumber) * 10000) / 100F;

		TableLayout t1 = findViewById(R.id.stats_table);
		TableRow tr1 = new TableRow(this);
		TextView totalGames = GameUtils.getScoreTextView(this);
		totalGames.setText("Total Games");
		totalGames.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr1.addView(totalGames);
		// Only the total row shows a bare count with no percentage.
		String totalPlayer = "" + totalNumber;
		TextView total = GameUtils.getScoreTextView(this);
		total.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		total.setText(totalPlayer);
		tr1.addView(total);
		t1.addView(tr1);
		
		TableRow tr2 = new TableRow(this);
		TextView totalWin = GameUtils.getScoreTextView(this);
		totalWin.setText("Total Won");
		totalWin.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr2.addView(totalWin);
		// Shown as the count plus its share, e.g. "3 (42.85%)".
		String totalWinString = winNumber + " (" + winPercent + "%)";
		TextView win = GameUtils.getScoreTextView(this);
		win.setText(totalWinString);
		win.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr2.addView(win);
		t1.addView(tr2);
		
		TableRow tr3 = new TableRow(this);
		TextView totalLost = GameUtils.getScoreTextView(this);
		totalLost.setText("Total Lost");
		totalLost.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr3.addView(totalLost);
		String totalLostString = lostNumber + " (" + lostPercent + "%)";
		TextView lost = GameUtils.getScoreTextView(this);
		lost.setText(totalLostString);
		lost.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr3.addView(lost);
		t1.addView(tr3);
		
		TableRow tr4 = new TableRow(this);
		TextView totalDraw = GameUtils.getScoreTextView(this);
		totalDraw.setText("Total Draw");
		totalDraw.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr4.addView(totalDraw);
		String totalDrawString = drawNumber + " (" + drawPercent + "%)";
		TextView draw = GameUtils.getScoreTextView(this);
		draw.setText(totalDrawString);
		draw.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		tr4.addView(draw);
		t1.addView(tr4);
	}

}
