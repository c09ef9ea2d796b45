/*
 * Converts dp with the system display density, rounding to nearest: 10 dp at density 1.5 gives 15
 * px.
 */
package jib.themes;

import android.content.res.Resources;

public class ResolutionNew {

	/** dp to pixels at the screen's density. */
	public static int dpToPx(int dp) {
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}
}
