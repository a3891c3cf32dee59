/*
 * Wraps one private SharedPreferences file so that callers read and write int and string values by
 * key. Each getter returns the given default when the key is absent, and each setter writes in the
 * background through apply.
 */
package com.garlevan.bazaar.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's stored settings and counters.
 */
public class PerfEditor {
	/**
	 * Every stored value of the app lives in this one file, so a key written as a string must not
	 * be read as an int, or the typed getter throws.
	 */
	private static final String PREFERENCES = "bazaar";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static int getIntValue(Context context, String key, int defaultValue) {
		return getPreferences(context).getInt(key, defaultValue);
	}

	public static void setIntValue(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).apply();
	}

	public static String getStringValue(Context context, String key, String defaultValue) {
		return getPreferences(context).getString(key, defaultValue);
	}

	public static void setStringValue(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}
}
