/*
 * Checks that ImageTools.setImageFromUrl, given no view and an empty URL, reports through onError
 * within five seconds.
 */
package jib.views;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import jib.views.listeners.ListenerLoadBitmapFromWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageToolsTest {

  @Test
  public void aFailedImageLoadIsReported() throws Exception {
    // A latch is used because the error may arrive on another thread; await returns false if
    // onError has not run within five seconds.
    CountDownLatch error = new CountDownLatch(1);
    ImageTools.setImageFromUrl(null, "", new ListenerLoadBitmapFromWeb() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap) {
      }

      @Override
      public void onError(String message) {
        error.countDown();
      }
    });
    assertTrue(error.await(5, TimeUnit.SECONDS));
  }
}
