/*
 * Shows a loading layout whose progress bar getBar exposes. Before the layout is set, it passes
 * the app resources and this activity to the static setters of GameUtils.
 */
package com.garlevan.bazaar.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.garlevan.bazaar.R;
import com.garlevan.bazaar.utils.GameUtils;

public class LoadingActivity extends Activity {

	private ProgressBar bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameUtils.setResources(getResources());
		GameUtils.setContext(this);
		setContentView(R.layout.loadinglayout);
		bar = findViewById(R.id.progressBar);
	}

	public ProgressBar getBar() {
		return bar;
	}

}
