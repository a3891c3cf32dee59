/*
 * Shows the game's rules screen by inflating the activity_rule layout when the activity is
 * created, and does nothing else.
 */
package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.os.Bundle;

import com.garlevan.bazaar.R;

/**
 * Shows the rules of the game.
 */
public class RuleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rule);
	}
}
