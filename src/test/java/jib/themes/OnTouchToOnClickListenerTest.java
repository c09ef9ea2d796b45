/*
 * Feeds OnTouchToOnClickListener synthetic touch events, all at (10, 10), and counts how often its
 * click callback runs.
 */
package jib.themes;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnTouchToOnClickListenerTest {

  @Test
  public void aDragAfterACancelledGestureIsNoClick() {
    OnTouchToOnClickListener touch = new OnTouchToOnClickListener();
    int[] clicks = {0};
    // A press that is cancelled, then a new press that moves before lifting: neither may count as
    // a click.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL,
        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
      touch.onTouchInOnClick(null, MotionEvent.obtain(0, 0, action, 10, 10, 0), () -> clicks[0]++);
    }
    assertEquals(0, clicks[0]);
  }
}
