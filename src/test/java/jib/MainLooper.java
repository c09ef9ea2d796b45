/*
 * Waits in real time for work done off the main thread, idling the main looper every 10 ms so
 * callbacks posted by that work run, and failing after ten seconds. idleFor is idleUntil with a
 * deadline as its condition.
 */
package jib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper's work while a background thread (an HTTP request) has not answered. */
public final class MainLooper {

  private MainLooper() {
  }

  public static void idleUntil(BooleanSupplier done) throws InterruptedException {
    long end = System.currentTimeMillis() + 10000;
    while (!done.getAsBoolean()) {
      // fail throws an AssertionError, which ends the loop and the test.
      if (System.currentTimeMillis() > end) {
        fail("no answer within 10 s");
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(10);
    }
  }

  /** Idles the main looper for ms of real time: long enough for a local request to answer. */
  public static void idleFor(long ms) throws InterruptedException {
    // ms are wall-clock milliseconds, so background threads get that much real time while the
    // looper runs.
    long end = System.currentTimeMillis() + ms;
    idleUntil(() -> System.currentTimeMillis() > end);
  }
}
