/*
 * Decides when to ask for a rating from three stored values: the first start time, kept as a
 * string, a start counter and an opt-out flag. onStart must run at each start to keep them up to
 * date. showRateDialogIfNeeded then shows the dialog once either threshold in config is met,
 * unless the user has opted out. Rating or declining sets the opt-out flag for good, while
 * choosing later restarts both counts from zero.
 */
package com.garlevan.bazaar.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garlevan.bazaar.R;

/**
 * Asks the user to rate the game once enough days have passed since its first start, or it has
 * been started often enough, until the user rates it or declines.
 */
public class RateThisApp {
	private static final String KEY_INSTALL_DATE = "rta_install_date";
	private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
	private static final String KEY_OPT_OUT = "rta_opt_out";
	/**
	 * One day in milliseconds, held as a long so that installDays * DAY is computed in long; with
	 * the default 5 days the threshold is 432,000,000 ms.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	/**
	 * By default the dialog is due after 5 days or 10 starts, whichever comes first; init replaces
	 * these values.
	 */
	private static Config config = new Config(5, 10);

	public static class Config {
		private int installDays;
		private int launchTimes;

		public Config(int installDays, int launchTimes) {
			this.installDays = installDays;
			this.launchTimes = launchTimes;
		}
	}

	public static void init(Config config) {
		RateThisApp.config = config;
	}

	/**
	 * Keeps the date of the first start and counts the starts.
	 */
	public static void onStart(Context context) {
		// Only the first call stores the time, so later starts keep the original date.
		if (PerfEditor.getStringValue(context, KEY_INSTALL_DATE, null) == null) {
			PerfEditor.setStringValue(context, KEY_INSTALL_DATE, String.valueOf(System.currentTimeMillis()));
		}
		// Each call raises the counter by one, so on a fresh install the first call stores 1.
		int launchTimes = PerfEditor.getIntValue(context, KEY_LAUNCH_TIMES, 0);
		PerfEditor.setIntValue(context, KEY_LAUNCH_TIMES, launchTimes + 1);
	}

	public static void showRateDialogIfNeeded(Context context) {
		// The flag is stored as the string "true" rather than as a boolean, so it is compared as
		// text.
		if (PerfEditor.getStringValue(context, KEY_OPT_OUT, "false").equals("true")) {
			return;
		}
		// If onStart never ran, the default is the current time, so the elapsed time is zero and
		// only the start count can bring up the dialog.
		long installDate = Long.parseLong(PerfEditor.getStringValue(context, KEY_INSTALL_DATE,
				String.valueOf(System.currentTimeMillis())));
		// Either condition is enough: with the defaults, 3 starts and 6 elapsed days still show
		// the dialog.
		if (PerfEditor.getIntValue(context, KEY_LAUNCH_TIMES, 0) >= config.launchTimes
				|| System.currentTimeMillis() - installDate >= config.installDays * DAY) {
			showRateDialog(context);
		}
	}

	private static void showRateDialog(final Context context) {
		new AlertDialog.Builder(context)
				.setTitle(R.string.rateTitle)
				.setMessage(R.string.rateMessage)
				.setPositiveButton(R.string.rateButton, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Rating counts as opting out, so the dialog does not come back.
						PerfEditor.setStringValue(context, KEY_OPT_OUT, "true");
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rateLater, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// counts again from now
						PerfEditor.setStringValue(context, KEY_INSTALL_DATE, String.valueOf(System.currentTimeMillis()));
						// Resetting the date and the counter together makes the dialog wait for a
						// full new period of days or starts.
						PerfEditor.setIntValue(context, KEY_LAUNCH_TIMES, 0);
					}
				})
				.setNegativeButton(R.string.rateNoThanks, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining sets only the flag; the date and the counter stay stored but
						// are no longer checked, because the early return comes first.
						PerfEditor.setStringValue(context, KEY_OPT_OUT, "true");
					}
				})
				.show();
	}
}
