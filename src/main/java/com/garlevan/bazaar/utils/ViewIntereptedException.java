package com.garlevan.bazaar.utils;

/**
 * Thrown on the game thread when it is interrupted or told to stop, so that the game ends.
 */
public class ViewIntereptedException extends RuntimeException {

	/**
	 * The cause keeps the interrupt; its message "game stopped" marks a stop asked through
	 * setWaitingOnStop.
	 */
	public ViewIntereptedException(InterruptedException e) {
		super(e);
	}
}
