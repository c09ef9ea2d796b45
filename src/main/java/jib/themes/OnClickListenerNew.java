/*
 * Base click listener offering a short fade as touch feedback; subclasses still implement onClick
 * and choose when to call fade.
 */
package jib.themes;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * A click listener whose subclasses can fade the clicked view as feedback.
 */
public abstract class OnClickListenerNew implements View.OnClickListener {

	private static final long FADE_MS = 200;

	/** Fades the view out and back in. */
	public void fade(View view) {
		AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
		// Half the total each way: with one reverse repeat, alpha goes from 1 to 0.3 in 100 ms and
		// back in 100 ms.
		animation.setDuration(FADE_MS / 2);
		animation.setRepeatCount(1);
		animation.setRepeatMode(AlphaAnimation.REVERSE);
		view.startAnimation(animation);
	}
}
