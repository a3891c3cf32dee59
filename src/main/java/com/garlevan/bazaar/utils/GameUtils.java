package com.garlevan.bazaar.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.widget.TextView;

import com.garlevan.bazaar.views.GameView;
import com.google.android.gms.ads.AdRequest;

/**
 * Shared helpers of the game: images, paints sized to the board, text measures and pauses.
 * LoadingActivity sets the resources and context before anything is loaded.
 */
public class GameUtils {
	private static Resources resources;
	/**
	 * Package-visible so GameHolder can load its sounds with it.
	 */
	static Context context;

	public static void setResources(Resources resources) {
		GameUtils.resources = resources;
	}

	public static void setContext(Context context) {
		GameUtils.context = context;
	}

	/**
	 * Decodes the resource of that name and type and scales it to the given size.
	 */
	public static Bitmap getBitMap(String name, String type, int width, int height) {
		// Looked up by name, so a renamed image must be renamed here too; a name not found gives
		// id 0, nothing is decoded and the scaling fails.
		int id = resources.getIdentifier(name, type, context.getPackageName());
		Bitmap bitmap = BitmapFactory.decodeResource(resources, id);
		// Filtering smooths the scaled image.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Pauses the calling thread; a game thread interrupted meanwhile is told to stop.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Turns the checked interrupt into the unchecked stop exception, so a game loop asleep
			// here ends the same way as one stopped in refreshCanvas.
			throw new ViewIntereptedException(e);
		}
	}

	public static AdRequest getAdRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * A cell of the score tables.
	 */
	public static TextView getScoreTextView(Context context) {
		TextView textView = new TextView(context);
		textView.setTextSize(18);
		textView.setPadding(16, 8, 16, 8);
		return textView;
	}

	public static Paint getTextDisplayPaintTotal() {
		return getPaint(Color.WHITE, 10);
	}

	public static Paint getTrumpDisplayPaintTotal() {
		return getPaint(Color.YELLOW, 10);
	}

	public static Paint getMaxMovesPaint() {
		Paint paint = getPaint(Color.WHITE, 16);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		return paint;
	}

	public static Paint getInstructionDisplayPaint() {
		return getPaint(Color.WHITE, 12);
	}

	/**
	 * A paint whose text size is given in board units, scaled to the board.
	 */
	private static Paint getPaint(int color, float size) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		// Board units: size 10 at scale 2.0 gives a 20 px text. Reads the layout, so it is only
		// usable after initAll.
		paint.setTextSize(size * GameView.getGameHolder().getOffsetHolder().scale);
		return paint;
	}

	public static int getTextWidth(Paint paint, String text) {
		// Advance width, truncated to whole pixels.
		return (int) paint.measureText(text);
	}

	public static int getTextHeight(Paint paint, String text) {
		Rect bounds = new Rect();
		// Height of this text's ink, not of the font, so "a" measures shorter than "A".
		paint.getTextBounds(text, 0, text.length(), bounds);
		return bounds.height();
	}
}
