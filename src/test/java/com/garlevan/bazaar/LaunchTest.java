/*
 * Checks the launch path from start to finish: the loading screen fills the shared GameHolder,
 * shows full progress and opens the welcome screen, which then builds with its share control.
 */
package com.garlevan.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;

import com.garlevan.bazaar.activities.LoadingActivity;
import com.garlevan.bazaar.activities.WelcomeActivity;
import com.garlevan.bazaar.views.GameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Starts the game as its launcher does and follows it to the welcome screen. */
	@Test
	public void loadingBuildsTheGameAndOpensTheWelcomeScreen() {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The one-element array lets the lambda keep the intent it found, since a lambda cannot
		// assign a local variable.
		GameActivityTest.waitFor(() -> (next[0] = shadowOf(loading).getNextStartedActivity()) != null);
		assertEquals(WelcomeActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(100, ((ProgressBar) loading.findViewById(R.id.progressBar)).getProgress());
		// Four suits give 36 plain cards, nine ranks from 2 to 10 each, and 16 trumps, four ranks
		// from 11 to 14 each.
		assertEquals(36, GameView.getGameHolder().deck.size());
		assertEquals(16, GameView.getGameHolder().trump_deck.size());
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next[0]).setup().get();
		assertNotNull(welcome.findViewById(R.id.shareID));
		// Printed to the log only; it plays no part in the result.
		System.out.println("Welcome screen reached: " + welcome.getTitle());
	}
}
