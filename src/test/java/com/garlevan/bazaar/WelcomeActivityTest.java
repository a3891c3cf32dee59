/*
 * Drives WelcomeActivity under Robolectric. Each test launches it with start(), presses its
 * buttons or dialog buttons, and checks the intent that was started, the dialog shown or the
 * visibility of views. Values written through PerfEditor persist across start() calls within a
 * test. These values carry the stats counters, the launch count and the install date behind the
 * rating prompt. Every dialog-button click is followed by idling the main looper, so work the
 * click posts runs before the assertions.
 */
package com.garlevan.bazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlevan.bazaar.activities.AppStatsActivity;
import com.garlevan.bazaar.activities.GameActivity;
import com.garlevan.bazaar.activities.GameStatsActivity;
import com.garlevan.bazaar.activities.RuleActivity;
import com.garlevan.bazaar.activities.WelcomeActivity;
import com.garlevan.bazaar.utils.PerfEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * setup() runs the activity through create, start and resume, so each call counts as one
	 * launch toward the rating prompt.
	 */
	private static WelcomeActivity start() {
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	/**
	 * Clicks the first view showing the given string resource; if none matches, get(0) throws.
	 * Returns the next activity intent the click started, or null if none was started.
	 */
	static Intent click(Activity activity, int text) {
		ArrayList<View> views = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(views, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Joins the text of a row's first two cells with a space, giving for example "Total Games 3".
	 */
	static String cell(Activity activity, int table, int row) {
		TableRow tableRow = (TableRow) ((TableLayout) activity.findViewById(table)).getChildAt(row);
		return ((TextView) tableRow.getChildAt(0)).getText() + " " + ((TextView) tableRow.getChildAt(1)).getText();
	}

	@Test
	public void playButtonStartsTheGame() {
		assertEquals(GameActivity.class.getName(), click(start(), R.string.play).getComponent().getClassName());
	}

	@Test
	public void rulesButtonShowsTheRules() {
		Intent intent = click(start(), R.string.rules);
		// Builds the rules screen from the intent the button started, as a real launch would.
		RuleActivity rules = Robolectric.buildActivity(RuleActivity.class, intent).setup().get();
		ArrayList<View> views = new ArrayList<View>();
		rules.getWindow().getDecorView().findViewsWithText(views, rules.getString(R.string.ruleText), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, views.size());
	}

	@Test
	public void statsButtonShowsTheCountersWithTheirShares() {
		Activity app = start();
		// The counters are stored before the click so the stats screen reads them when it is
		// created.
		PerfEditor.setIntValue(app, GameStatsActivity.TOTAL, 3);
		PerfEditor.setIntValue(app, GameStatsActivity.WIN, 2);
		PerfEditor.setIntValue(app, GameStatsActivity.LOSE, 1);
		Intent intent = click(app, R.string.stats);
		AppStatsActivity stats = Robolectric.buildActivity(AppStatsActivity.class, intent).setup().get();
		assertEquals("Total Games 3", cell(stats, R.id.stats_table, 0));
		// With 2 wins in 3 games the share shows as 66.66, so it is cut to two decimals rather
		// than rounded. Draws are never stored here, so they read as 0 and show 0.0%.
		assertEquals("Total Won 2 (66.66%)", cell(stats, R.id.stats_table, 1));
		assertEquals("Total Lost 1 (33.33%)", cell(stats, R.id.stats_table, 2));
		assertEquals("Total Draw 0 (0.0%)", cell(stats, R.id.stats_table, 3));
	}

	@Test
	public void backAsksToExitAndYesCloses() {
		WelcomeActivity welcome = start();
		welcome.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(welcome.getString(R.string.exitString), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Without idling, the finish that the Yes button causes may not have run yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void shareButtonsShowOnlyForInstalledAppsAndShareTheStoreLink() {
		WelcomeActivity welcome = start();
		// With none of the share apps installed, both views are INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.shareID).getVisibility());
		assertEquals(View.INVISIBLE, welcome.findViewById(R.id.whatsapp_button).getVisibility());

		// The three packages are registered with the package manager, and a new activity is then
		// launched so its check sees them.
		for (String app : new String[] {"com.facebook.katana", "com.whatsapp", "com.twitter.android"}) {
			PackageInfo info = new PackageInfo();
			info.packageName = app;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		welcome = start();
		String link = "https://play.google.com/store/apps/details?id=com.garlevan.bazaar";
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.shareID).getVisibility());
		for (int button : new int[] {R.id.whatsapp_button, R.id.twitter_button}) {
			welcome.findViewById(button).performClick();
			Intent share = shadowOf(welcome).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, share.getAction());
			assertEquals("text/plain", share.getType());
			// Each share intent is aimed at the package of its own app.
			assertEquals(button == R.id.whatsapp_button ? "com.whatsapp" : "com.twitter.android", share.getPackage());
			assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
		}
		welcome.findViewById(R.id.facebook_button).performClick();
		// The Facebook button hands its link to SimpleFacebook, which writes it to the log under
		// that tag, so the test reads it back from there.
		assertTrue(ShadowLog.getLogsForTag("SimpleFacebook").get(0).msg.endsWith(link));
	}

	@Test
	public void tenthStartAsksOnceForARatingAndRateOpensTheStorePage() {
		// The dialog already on record serves as a marker; while it stays the latest, no new
		// prompt has appeared.
		Dialog before = ShadowDialog.getLatestDialog();
		for (int i = 1; i < 10; i++) {
			start();
		}
		// Nine launches raise no prompt, and the tenth shows it.
		assertSame(before, ShadowDialog.getLatestDialog());
		WelcomeActivity welcome = start();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotSame(before, rate);

		// Later counts the starts again from nothing
		rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 1; i < 10; i++) {
			start();
		}
		// After Later, another nine launches again raise no prompt.
		assertSame(rate, ShadowDialog.getLatestDialog());
		welcome = start();
		rate = (AlertDialog) ShadowDialog.getLatestDialog();
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Rate opens the store page as a VIEW intent on the app's listing.
		Intent store = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.garlevan.bazaar"), store.getData());
		// Once Rate has been pressed, a further launch shows no prompt.
		start();
		assertSame(rate, ShadowDialog.getLatestDialog());
	}

	@Test
	public void fiveDaysAfterTheFirstStartAskForARatingUntilNoThanks() {
		// The install date is stored as a string of milliseconds: 5 × 24 × 60 × 60 × 1000 =
		// 432,000,000 ms, or five days back.
		PerfEditor.setStringValue(RuntimeEnvironment.getApplication(), "rta_install_date",
				String.valueOf(System.currentTimeMillis() - 5 * 24 * 60 * 60 * 1000L));
		start();
		AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
		// After No Thanks, the next launch shows no prompt, even though the install date is still
		// five days old.
		rate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		start();
		assertSame(rate, ShadowDialog.getLatestDialog());
	}
}
