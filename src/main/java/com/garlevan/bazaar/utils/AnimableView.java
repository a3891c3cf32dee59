package com.garlevan.bazaar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A board that runs its game on its own thread, runThread, started once the view knows its size.
 * The game thread draws each frame through drawOnCanvas when it refreshes the canvas, and the view
 * shows the last frame; a released touch is handed to actionUp.
 */
public abstract class AnimableView extends View {

	/** Time of one animation frame, in ms. */
	private static final int FRAME_TIME = 16;

	/**
	 * Null until the first size change; that null lets onSizeChanged start the game only once, and
	 * refreshCanvas compares against it to tell the game thread.
	 */
	public Thread runThread;

	private int screenW, screenH;

	private Bitmap frame;

	/** 0 runs, 1 stops the game thread, 2 parks it until it is 0 again. */
	private int waitingOnStop = 0;

	public AnimableView(Context context) {
		super(context);
	}

	public AnimableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Runs the whole game, on runThread. */
	public abstract void start();

	public abstract void drawOnCanvas(Canvas canvas);

	public abstract boolean actionUp(int x, int y);

	public abstract void onSizeChanged(int w, int h);

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// the board keeps its first size, and the game starts once
		if (runThread == null) {
			screenW = w;
			screenH = h;
			frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			// Subclasses get the size before the thread starts, so start never runs on an unset
			// layout.
			onSizeChanged(w, h);
			runThread = new Thread() {
				@Override
				public void run() {
					AnimableView.this.start();
				}
			};
			runThread.start();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frame != null) {
			canvas.drawBitmap(frame, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			return actionUp((int) event.getX(), (int) event.getY());
		}
		return true;
	}

	public int getScreenW() {
		return screenW;
	}

	public int getScreenH() {
		return screenH;
	}

	/**
	 * On the game thread: draws the next frame, waits one frame, parks while the game is paused and
	 * ends the thread once it is told to stop. On any other thread: redraws the last frame.
	 */
	public void refreshCanvas() {
		// Only the game thread draws into frame; any other caller just asks for a redraw of what
		// is already there.
		if (Thread.currentThread() != runThread) {
			invalidate();
			return;
		}
		drawOnCanvas(new Canvas(frame));
		// postInvalidate, since this runs off the UI thread, where invalidate may not be called.
		postInvalidate();
		GameUtils.sleep(FRAME_TIME);
		// The pause check comes after the frame is drawn and slept, so a pause only lands between
		// frames.
		synchronized (this) {
			try {
				// A loop rather than one wait: a wakeup may be spurious, and a change from 2 to 1
				// must still end the thread.
				while (waitingOnStop == 2) {
					wait();
				}
				if (waitingOnStop == 1) {
					throw new InterruptedException("game stopped");
				}
			} catch (InterruptedException e) {
				// Unchecked, so it unwinds start() and every game loop above it without each
				// declaring it, and the thread ends.
				throw new ViewIntereptedException(e);
			}
		}
	}

	public synchronized void setWaitingOnStop(int waitingOnStop) {
		this.waitingOnStop = waitingOnStop;
		// Wakes a parked game thread so it reads the new state.
		notifyAll();
	}
}
