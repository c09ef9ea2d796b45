/*
 * Draws an animated GIF decoded into an android.graphics.Movie from either a raw resource or an
 * asset file. onDraw picks the frame from the time elapsed since the first draw and then
 * invalidates the view, so drawing repeats and the animation loops while the view is on screen. If
 * the resource or asset cannot be opened, the error is logged, movie stays null and nothing is
 * drawn.
 */
package jib.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

import jib.utils.MyLog;

public class GifView extends View {
	InputStream is = null;
	InputStream is1 = null;
	Movie movie;
	Movie movie1;
	/**
	 * Uptime of the first drawn frame; 0 means the animation has not started.
	 */
	long moviestart;

	public GifView(Context context, int drawableIdGIF) {
		super(context);
		try {
			is = context.getResources().openRawResource(drawableIdGIF);
			movie = Movie.decodeStream(is);

		} catch (Resources.NotFoundException e) {
			MyLog.error("==== GifView error drawableId : " + e.toString());
		}
	}

	public GifView(Context context, String assetFileName) {
		super(context);
		try {
			is = context.getResources().getAssets().open(assetFileName);
			movie = Movie.decodeStream(is);
		} catch (IOException e) {
			MyLog.error("==== GifView error asset : " + e.toString());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie != null) {
			canvas.drawColor(Color.WHITE);
			super.onDraw(canvas);
			long now = SystemClock.uptimeMillis();
			System.out.println("now=" + now);
			// Set only once, so every later frame is an offset from this moment.
			if (moviestart == 0) {
				moviestart = now;
			}
			System.out.println("\tmoviestart=" + moviestart);
			// A single-frame GIF, or one without timing, has a duration of 0: it stays on its first frame
			int relTime = movie.duration() > 0 ? (int) ((now - moviestart) % movie.duration()) : 0;
			System.out.println("time=" + relTime + "\treltime=" + movie.duration());
			// Example: for a 1000 ms GIF, 2500 ms after the start relTime is 2500 % 1000 = 500,
			// the middle of the loop.
			movie.setTime(relTime);
			movie.draw(canvas, getWidth() / 2 - 20, getHeight() / 2 - 40);
			// Schedules another onDraw, which advances the frame.
			this.invalidate();
		}

	}
}
