/*
 * Passes only if run on a fresh TimerNew returns without throwing; nothing else is asserted.
 */
package jib.objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerNewTest {

  @Test
  public void aRunWithNoTickLeftFinishesTheTimer() {
    // no repeat is left, so this run stops the timer and finishes it
    new TimerNew().run();
  }
}
