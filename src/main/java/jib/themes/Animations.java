/*
 * Loads and starts view animations from the library's anim resources. Eight common animations are
 * loaded once into static fields by initializeAnimations, which the constructor calls, and also
 * feed the list that the random helpers pick from. The other helpers each build a fresh Animation,
 * apply an optional duration and hand it to startAnimation, which posts the start to the UI thread
 * and skips null views or animations. They then return the animation so the caller can keep a
 * reference. Because the static fields are shared, starting one of them on two views uses the same
 * Animation object.
 */
package jib.themes;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import jib.library.R;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;


public class Animations {



	static public Animation rotation;
	static public Animation vibrate;
	static public Animation fade;
	static public Animation acceleratetoleft;
	static public Animation bounceToLeft;
	static public Animation bounceToRight;
	static public Animation bounceToTop;
	static public Animation bounceToBottom;



	private static ArrayList<Animation> animationsForRandom = new ArrayList<Animation>(){{
		add(rotation);
		add(vibrate);
		add(acceleratetoleft);
		add(fade);
		add(bounceToLeft);
		add(bounceToRight);
		add(bounceToTop);
		add(bounceToBottom);
	}};





	
	/**
	 * Logs the name of every public field of R.anim, one debug line per field, which covers each
	 * animation resource the library declares.
	 */
	public static void listAnim() {
		Field[] fields = R.anim.class.getFields();
		for (int count = 0; count < fields.length; count++)
			MyLog.debug("===== Animations.java - listAnim - Asset: " + fields[count].getName());
	}




	/**
	 * May be called from any thread; both null checks run on the UI thread just before the start.
	 */
	public static void startAnimation(final View v, final Animation animation) {

		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				if (v != null && animation != null) {
					v.startAnimation(animation);
				}
			}
		});
	}




	public Animations(Context ctx) {
		initializeAnimations(ctx);
	}




	/**
	 * Each field is loaded only while it is null, so later calls with another context keep the
	 * first animations; reset rewinds each one before first use.
	 */
	public static void initializeAnimations(Context ctx) {

		if (rotation == null) {
			rotation = AnimationUtils.loadAnimation(ctx, R.anim.rotation);
			rotation.reset();
		}

		if (vibrate == null) {
			vibrate = AnimationUtils.loadAnimation(ctx, R.anim.vibrate);
			vibrate.reset();
		}

		if (fade == null) {
			fade = AnimationUtils.loadAnimation(ctx, R.anim.fade);
			fade.reset();
		}

		if (acceleratetoleft == null) {
			acceleratetoleft = AnimationUtils.loadAnimation(ctx, R.anim.acceleratetoleft);
			acceleratetoleft.reset();
		}

		if (bounceToLeft == null) {
			bounceToLeft = AnimationUtils.loadAnimation(ctx, R.anim.bouncetoleft);
			bounceToLeft.reset();
		}

		if (bounceToRight == null) {
			bounceToRight = AnimationUtils.loadAnimation(ctx, R.anim.bouncetoright);
			bounceToRight.reset();
		}

		if (bounceToTop == null) {
			bounceToTop = AnimationUtils.loadAnimation(ctx, R.anim.bouncetotop);
			bounceToTop.reset();
		}

		if (bounceToBottom == null) {
			bounceToBottom = AnimationUtils.loadAnimation(ctx, R.anim.bouncetobottom);
			bounceToBottom.reset();
		}

		// the list is filled before the animations are loaded, so refresh it here
		animationsForRandom.clear();
		animationsForRandom.addAll(Arrays.asList(rotation, vibrate, acceleratetoleft, fade, bounceToLeft, bounceToRight, bounceToTop, bounceToBottom));

	}



	/**
	 * A new Random is made on each call; with the eight entries, nextInt(8) gives an index from 0
	 * to 7, each equally likely.
	 */
	public Animation getRandomAnimation() {
		return animationsForRandom.get(new Random().nextInt(animationsForRandom.size()));
	}



	/**
	 * Starts directly on the calling thread, unlike the static helpers, which go through
	 * startAnimation.
	 */
	public void startRandomAnimation(View v) {
		v.startAnimation(getRandomAnimation());
	}




	/**
	 * A null duration keeps the resource's own duration; a repeatCount of 0 plays once, and 2
	 * plays three times in all.
	 */
	public static void startEffect(int JibraryRAnim, View v, Long duration, int repeatCount) {

		Animation anim = AnimationUtils.loadAnimation(v.getContext(), JibraryRAnim);
		if (duration != null)
			anim.setDuration(duration);
		anim.setRepeatCount(repeatCount);
		if (v != null) {
			startAnimation(v, anim);
		}
	}




	public static Animation getEffect(Context ctx, int JibraryRAnim) {

		// Fade is loaded first as a fallback, so if loading the requested id throws, the fade
		// animation is returned instead.
		Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.fade);
		try {
			anim = AnimationUtils.loadAnimation(ctx, JibraryRAnim);
		}
		catch(Exception e) {}

		anim.reset();

		return anim;
	}




	/**
	 * The returned animation is the same object handed to startAnimation, so listeners added to it
	 * apply to the running effect.
	 */
	public static Animation fade(View v, Long duration, int repeatCount) {

		Animation fade = AnimationUtils.loadAnimation(v.getContext(), R.anim.fade);
		fade.reset();

		if (duration != null)
			fade.setDuration(duration);
		fade.setRepeatCount(repeatCount);

		if (v != null) {
			startAnimation(v, fade);
		}

		return fade;
	}


	/**
	 * Plays the fade once.
	 */
	public static Animation fade(View v, Long duration) {
		return fade(v, duration, 0);
	}




	public static Animation rotation(View v, Long duration) {

		Animation rotation = AnimationUtils.loadAnimation(v.getContext(), R.anim.rotation);
		rotation.reset();

		if (duration != null)
			rotation.setDuration(duration);

		if (v != null) {
			startAnimation(v, rotation);
		}

		return rotation;
	}




	public static Animation vibrate(View v, Long duration) {

		Animation vibrate = AnimationUtils.loadAnimation(v.getContext(), R.anim.vibrate);
		vibrate.reset();

		if (duration != null)
			vibrate.setDuration(duration);

		if (v != null) {
			startAnimation(v, vibrate);
		}

		return vibrate;
	}




	public static Animation bounceToRight(View v, Long duration) {

		Animation bounceToRight = AnimationUtils.loadAnimation(v.getContext(), R.anim.bouncetoright);
		bounceToRight.reset();

		if (duration != null)
			bounceToRight.setDuration(duration);

		if (v != null) {
			startAnimation(v, bounceToRight);
		}

		return bounceToRight;
	}




	public static Animation bounceToLeft(View v, Long duration) {

		Animation bounceToLeft = AnimationUtils.loadAnimation(v.getContext(), R.anim.bouncetoleft);
		bounceToLeft.reset();

		if (duration != null)
			bounceToLeft.setDuration(duration);

		if (v != null) {
			startAnimation(v, bounceToLeft);
		}

		return bounceToLeft;
	}





	public static Animation bounceToBottom(View v, Long duration) {

		Animation bounceToBottom = AnimationUtils.loadAnimation(v.getContext(), R.anim.bouncetobottom);
		bounceToBottom.reset();

		if (duration != null)
			bounceToBottom.setDuration(duration);

		if (v != null) {
			startAnimation(v, bounceToBottom);
		}

		return bounceToBottom;
	}





	public static Animation bounceToTop(View v, Long duration) {

		Animation bounceToTop = AnimationUtils.loadAnimation(v.getContext(), R.anim.bouncetotop);
		bounceToTop.reset();

		if (duration != null)
			bounceToTop.setDuration(duration);

		if (v != null) {
			startAnimation(v, bounceToTop);
		}

		return bounceToTop;
	}





	public static Animation accelerateToLeft(View v, Long duration) {

		// Starts one parent width to the right of the view's place (fromXDelta 1) and slides back
		// to it, so the view moves leftward and speeds up as it goes.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		// With no duration the slide takes 500 ms.
		anim.setDuration(duration == null ? 500 : duration);
		anim.setInterpolator(new AccelerateInterpolator());

		if (v != null) {
			startAnimation(v, anim);
		}

		return anim;
	}




	public static Animation accelerateToRight(View v, Long duration) {

		// Mirror of accelerateToLeft: starts one parent width to the left and moves right into
		// place.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
		anim.setDuration(duration == null ? 500 : duration);
		anim.setInterpolator(new AccelerateInterpolator());

		if (v != null) {
			startAnimation(v, anim);
		}

		return anim;
	}




	public static Animation accelerateToTop(View v, Long duration) {

		// Starts one parent height below and moves up into place.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
		anim.setDuration(duration == null ? 500 : duration);
		anim.setInterpolator(new AccelerateInterpolator());

		if (v != null) {
			startAnimation(v, anim);
		}

		return anim;
	}




	public static Animation accelerateToBottom(View v, Long duration) {

		// Starts one parent height above and moves down into place.
		Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_PARENT, 0);
		anim.setDuration(duration == null ? 500 : duration);
		anim.setInterpolator(new AccelerateInterpolator());

		if (v != null) {
			startAnimation(v, anim);
		}

		return anim;
	}




	/**
	 * Generic form of the named helpers for any anim resource id, with the same optional duration.
	 */
	public static Animation anim(View v, int animId, Long duration) {

		Animation anim;
		anim = AnimationUtils.loadAnimation(v.getContext(), animId);
		anim.reset();

		if (duration != null)
			anim.setDuration(duration);

		if (v != null) {
			startAnimation(v, anim);
		}

		return anim;
	}







}
