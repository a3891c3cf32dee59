/*
 * Stand-in for the sign-in service's client. There is no signed-in session: publish posts
 * nothing, calls no listener and logs the link it was handed.
 */
package com.sromku.simple.fb;

import android.app.Activity;
import android.util.Log;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class SimpleFacebook {
	private static SimpleFacebook instance;

	/**
	 * Ignores the activity, which the library keeps.
	 */
	public static SimpleFacebook getInstance(Activity activity) {
		if (instance == null) {
			instance = new SimpleFacebook();
		}
		return instance;
	}

	public void publish(Feed feed, boolean withDialog, OnPublishListener onPublishListener) {
		Log.i("SimpleFacebook", "not signed in, nothing posted: " + feed.getLink());
	}
}
