/*
 * Tracks a finger across touch events to decide when a gesture counts as a tap, and offers a
 * half-to-full alpha fade as touch feedback. The host's own touch handling must pass each event,
 * along with the click listener, to onTouchInOnClick; the registered onTouch does nothing and
 * returns false. fingerState persists between calls, so events from different views that share one
 * instance mix into one state.
 */
package jib.themes;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import jib.themes.listeners.ListenerOnClick;

public class OnTouchToOnClickListener implements View.OnTouchListener {

	
	public enum FINGER_STATE {
		  FINGER_RELEASED
		, FINGER_TOUCHED
		, FINGER_DRAGGING
		, FINGER_UNDEFINED
	}
	private FINGER_STATE fingerState = FINGER_STATE.FINGER_RELEASED;
	
	
	/**
	 * Read only by the constructor, so changing it later does not change the fade length.
	 */
	public int DURATION = 500;

	AlphaAnimation alpha = new AlphaAnimation(0.5F, 1.0F);
	
	
	public OnTouchToOnClickListener() {
		alpha.setDuration(DURATION);
	}
	
	
	public void fade(View view) {
		// The single AlphaAnimation, running from 50% to full opacity, is reset and reused on each
		// call.
		alpha.reset();
		view.startAnimation(alpha);
	}

	
	public void stop(View view) {
		view.clearAnimation();
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	
	
	
	// A click is reported only when the finger is lifted without having been dragged
	public boolean onTouchInOnClick(View v, MotionEvent event, ListenerOnClick listener) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			
			// Trace: DOWN sets TOUCHED and a following UP clicks. DOWN, then any MOVE, then UP
			// only returns to RELEASED, because there is no distance threshold for a drag.
			if (fingerState==FINGER_STATE.FINGER_RELEASED) {
				
				fingerState = FINGER_STATE.FINGER_TOUCHED;
			}
			else {
				
				fingerState = FINGER_STATE.FINGER_UNDEFINED;
			}
			break;
			
		case MotionEvent.ACTION_UP:
			
			// Any state except DRAGGING, including UNDEFINED, counts as a click here.
			if (fingerState!=FINGER_STATE.FINGER_DRAGGING) {
				fingerState = FINGER_STATE.FINGER_RELEASED;
				
				

				
				listener.onClick();
				
				
			}
			else if (fingerState==FINGER_STATE.FINGER_DRAGGING) {
				fingerState = FINGER_STATE.FINGER_RELEASED;
			}
			else {
				
				fingerState = FINGER_STATE.FINGER_UNDEFINED;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
		    
			if (fingerState==FINGER_STATE.FINGER_TOUCHED||fingerState==FINGER_STATE.FINGER_DRAGGING) {
				fingerState = FINGER_STATE.FINGER_DRAGGING;
			}
			else {
				
				fingerState = FINGER_STATE.FINGER_UNDEFINED;
			}
			break;
			
		// A cancelled gesture is over: the next down starts a new one.
		case MotionEvent.ACTION_CANCEL:
			fingerState = FINGER_STATE.FINGER_RELEASED;
			break;
			
		// Any other action makes the gesture undefined until the next up.
		default:
			fingerState = FINGER_STATE.FINGER_UNDEFINED;
			break;
		}

		
		// Returns false so the events are not consumed.
		return false;
		
	}

}
