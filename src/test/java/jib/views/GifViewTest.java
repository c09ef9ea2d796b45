/*
 * Checks that GifView.onDraw completes without throwing when its movie reports a duration of 0.
 */
package jib.views;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.lang.reflect.Constructor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GifViewTest {

  @Test
  public void aGifWithNoDurationIsDrawn() throws Exception {
    GifView view = new GifView(RuntimeEnvironment.getApplication(), "none.gif");
    // a decoded movie that reports a duration of 0, as a one-frame GIF does
    Constructor<Movie> decoded = Movie.class.getDeclaredConstructor(long.class);
    decoded.setAccessible(true);
    view.movie = decoded.newInstance(1L);
    view.onDraw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
  }
}
