/*
 * Test helper that taps an AndEngine game on a sprite by converting its scene position to view
 * pixels and dispatching touch events to the render view.
 */
package com.cyvotia.puissance4;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.ui.activity.BaseGameActivity;

/** A finger on the game screen. */
public final class GameScreen {

  private GameScreen() {
  }

  /** A tap (down then up) on the render view at the centre of a sprite, mapped through the camera. */
  public static void tap(BaseGameActivity activity, Sprite sprite) {
    // Expects the render view as the first child of the content view's first child; another layout
    // makes this lookup or cast fail.
    View view = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    Camera camera = activity.getEngine().getCamera();
    // Scene to view pixels: with a camera 800 units wide from 0 on a 400 px view, a sprite centre
    // at x 200 lands at pixel 100.
    float x = (sprite.getX() + sprite.getWidth() / 2 - camera.getXMin()) * view.getWidth() / camera.getWidth();
    float y = (sprite.getY() + sprite.getHeight() / 2 - camera.getYMin()) * view.getHeight() / camera.getHeight();
    long now = SystemClock.uptimeMillis();
    // Down and up share one time and point, so the view reads a tap, not a drag or long press.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
  }
}
