package com.sromku.simple.fb.listeners;

/**
 * Stand-in for the sign-in service's publish callback. Nothing is ever posted, so it is never
 * called.
 */
public interface OnPublishListener {

	void onComplete(String postId);
}
