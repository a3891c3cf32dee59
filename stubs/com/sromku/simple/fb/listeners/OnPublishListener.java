/*
 * Stand-in for the sign-in service's publish callback. Nothing is ever posted, so it is never
 * called.
 */
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {

	void onComplete(String postId);
}
