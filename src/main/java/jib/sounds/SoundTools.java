/*
 * Plays sounds and controls device volume in two ways. Short effects are registered under string
 * keys, preloaded into one SoundPool and played by key. A raw resource is played one at a time
 * through a MediaPlayer, either one per instance or one static player shared by every caller of
 * the static playSound. Static helpers read, set, max out and mute stream volumes, with
 * STREAM_MUSIC as the default stream. The muting helpers choose between setStreamMute and large
 * volume steps according to ApiTools.isMuteCompatible.
 */
package jib.sounds;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import jib.convert.MyTime;
import jib.utils.ApiTools;
import jib.utils.MyLog;
import jib.utils.UiThreadTools;
import jib.utils.listeners.ListenerOnUIThread;


public class SoundTools {



	/**
	 * Shared by every caller of the static playSound, so starting a sound there stops the one
	 * started before, even if another screen started it.
	 */
	public static MediaPlayer mediaPlayer = null;

	/**
	 * The per-instance player; each playSound(int) call stops and releases the previous one before
	 * creating a new player.
	 */
	private MediaPlayer mPlayer = null;


	private Context contextGlobal;


	private AudioManager audioManager;
	private SoundPool soundPool;
	/**
	 * Maps caller keys to the sound ids returned by SoundPool.load, which are what play needs.
	 */
	private HashMap<String, Integer> soundsMap;

	public SoundTools(Context ctx, HashMap<String, Integer> sounds) {
		contextGlobal = ctx;
		audioManager = (AudioManager) contextGlobal.getSystemService(Context.AUDIO_SERVICE);

		// At most six samples can sound at once on the music stream.
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
		soundsMap = new HashMap<String, Integer>();

		// A null map leaves the pool empty; sounds can still be added one at a time later with
		// addSound.
		if (sounds != null) {
			Iterator<Entry<String, Integer>> sound = sounds.entrySet().iterator();
			while (sound.hasNext()) {
				Map.Entry<String, Integer> pairs = sound.next();
				// load returns at once with the new id, while the sample may still be loading in
				// the background.
				soundsMap.put(pairs.getKey(), soundPool.load(ctx, pairs.getValue(), 1));
			}
		}
	}


	public void addSound(String key, Integer soundId) {
		// Reusing a key replaces its id in the map; the earlier sample stays loaded in the pool.
		soundsMap.put(key, soundPool.load(contextGlobal, soundId, 1));
	}


	public void playSound(String sound) {
		// The key must have been registered through the constructor or addSound. The current music
		// stream volume is passed as both the left and right volume.
		float streamVolumeCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Priority 1, loop 0 (play once) and rate 1f (normal speed).
		soundPool.play(soundsMap.get(sound), streamVolumeCurrent, streamVolumeCurrent, 1, 0, 1f);
	}


	public void playSound(int sound) {
		try {
			if (mPlayer != null) {
				mPlayer.stop();
				mPlayer.release();
			}
			// Stopping and releasing first means only one sound from this instance plays at a
			// time; any failure here is dropped by the empty catch.
			mPlayer = MediaPlayer.create(contextGlobal, sound);
			mPlayer.start();
		} catch (Exception e) {
		}
	}


	public static void playSound(Context ctx, int sound) {
		try {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = MediaPlayer.create(ctx, sound);
			mediaPlayer.start();

		} catch (Exception e) {
		}
	}


	/**
	 * Only the instance player is released; the static player and the sound pool are left as they
	 * are.
	 */
	public void destroySound() {
		try {
			if (mPlayer != null) {
				mPlayer.release();
				// a released player must not be stopped again by playSound
				mPlayer = null;
			}
		} catch (Exception e) {
		}
	}


	/**
	 * Raises the music stream by one step and shows the system volume panel; down does the same in
	 * the other direction.
	 */
	public void up() {
		try {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		} catch (Exception e) {
		}
	}

	public void down() {
		try {
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		} catch (Exception e) {
		}
	}


	public static void setVolumeToMax(Context ctx, int volumeType) {
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// Flag 0 changes the volume without showing the volume panel.
		audioManager.setStreamVolume(volumeType, audioManager.getStreamMaxVolume(volumeType), 0);
		MyLog.debug("======= SoundTools.java - setVolumeToMax");
	}


	public static void setVolumeToMax(Context ctx) {
		setVolumeToMax(ctx, AudioManager.STREAM_MUSIC);
	}


	public static void setVolume(Context ctx, int volume) {
		setVolume(ctx, volume, AudioManager.STREAM_MUSIC);
	}


	public static void setVolume(Context ctx, final int volume, final int volumeType) {

		// The volume is set inside the listener handed to UiThreadTools.runOnUIThread, not
		// directly in this call.
		UiThreadTools.runOnUIThread(new ListenerOnUIThread() {
			@Override
			public void runOnUIThread() {
				AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamVolume(volumeType, volume, 0);
				MyLog.debug("======= SoundTools.java - setVolume - volume=" + volume + " - volumeType=" + volumeType + " TIME=" + MyTime.getCurrentMs());
			}
		});
	}


	public static int getCurrentVolume(Context ctx) {
		return getCurrentVolume(ctx, AudioManager.STREAM_MUSIC);
	}


	public static int getCurrentVolume(Context ctx, int volumeType) {
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		return audioManager.getStreamVolume(volumeType);
	}


	public static int mute(Context ctx, boolean mute) {
		return mute(ctx, mute, AudioManager.STREAM_MUSIC);
	}


	/**
	 * Returns the stream volume read before muting, so a caller can restore it afterwards, for
	 * example with setVolume.
	 */
	public static int mute(Context ctx, boolean mute, int volumeType) {
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		int previousVolume = audioManager.getStreamVolume(volumeType);

		// When isMuteCompatible is false, the fallback below moves the volume instead of setting a
		// mute flag.
		if (ApiTools.isMuteCompatible())
			audioManager.setStreamMute(volumeType, mute);
		else {
			// -100 mutes and 100 unmutes the stream
			audioManager.adjustStreamVolume(volumeType, (mute ? -100 : 100), 0);
		}
		MyLog.debug("======= SoundTools.java - mute=" + mute + " - volumeType=" + volumeType + " - previousVolume=" + previousVolume + " TIME=" + MyTime.getCurrentMs());
		return previousVolume;
	}


	/**
	 * Applies the same mute choice as mute to the notification, alarm, music, ring and system
	 * streams. It returns no previous volumes, so their levels are not kept for restoring.
	 */
	public static void muteAll(Context ctx, boolean mute) {
		AudioManager audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);

		if (ApiTools.isMuteCompatible()) {
			audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, mute);
			audioManager.setStreamMute(AudioManager.STREAM_ALARM, mute);
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
			audioManager.setStreamMute(AudioManager.STREAM_RING, mute);
			audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, mute);
		} else {
			audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, (mute ? -100 : 100), 0);
			audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, (mute ? -100 : 100), 0);
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, (mute ? -100 : 100), 0);
			audioManager.adjustStreamVolume(AudioManager.STREAM_RING, (mute ? -100 : 100), 0);
			audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, (mute ? -100 : 100), 0);
		}

		MyLog.debug("======= SoundTools.java - muteAll=" + mute + " - TIME=" + MyTime.getCurrentMs());
	}


}
