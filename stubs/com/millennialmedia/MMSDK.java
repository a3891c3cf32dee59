/*
 * Stand-in for the ad network's SDK: the ad service is not rebuilt here, so there is nothing to
 * set up.
 */
package com.millennialmedia;

import android.content.Context;

public class MMSDK {

	public static void initialize(Context context) {
	}
}
