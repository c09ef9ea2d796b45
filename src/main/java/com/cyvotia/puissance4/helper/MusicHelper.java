/*
 * Loads the game's sound effects and looping background music from the mfx/ asset folder, and
 * plays them according to the on/off and volume settings kept in AppPreferences. init(Context)
 * must run first on the shared instance: it creates the managers, loads six sounds and applies the
 * saved sound volume. startSongMusic() then loads the song, and playSong() or onResume() starts
 * it. Each play call rereads the enabled flag from preferences, so a toggled flag takes effect on
 * the next play. The setters both apply a value and save it.
 */
package com.cyvotia.puissance4.helper;

import android.content.Context;

import com.cyvotia.puissance4.util.AppPreferences;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;

/**
 * Classe pour le gestion de tous les sound
 */
public class MusicHelper {
  /**
   * Built once when the class is initialised, so the asset base paths are set before any sound or
   * music is loaded through this helper.
   */
  private static final MusicHelper sMusicHelper = new MusicHelper();
  private Sound mWinSound;
  private Sound mLooseSound;
  private Sound mNewMsgSound;
  private Sound mButtonSound;
  private Sound mChipPlayerOneSound;
  private Sound mChipPlayerTwoSound;
  private Music mSong;
  private MusicManager mMusicManager;
  private SoundManager mSoundManager;
  private Context mContext;
  private AppPreferences mAppPreferences;

  private MusicHelper() {
    MusicFactory.setAssetBasePath("mfx/");
    SoundFactory.setAssetBasePath("mfx/");
  }

  public static MusicHelper getInstance() {
    return sMusicHelper;
  }

  public void init(final Context context) {
    mContext = context;
    try {
      mAppPreferences = new AppPreferences(context);
      mMusicManager = new MusicManager();
      mSoundManager = new SoundManager();
      mWinSound = SoundFactory
          .createSoundFromAsset(mSoundManager, context, "win.ogg");
      mLooseSound = SoundFactory.createSoundFromAsset(mSoundManager,
          context, "loose.ogg");
      mButtonSound = SoundFactory.createSoundFromAsset(mSoundManager,
          context, "button.ogg");
      mChipPlayerOneSound = SoundFactory.createSoundFromAsset(
          mSoundManager, context, "player_one.ogg");
      mChipPlayerTwoSound = SoundFactory.createSoundFromAsset(
          mSoundManager, context, "player_two.ogg");
      mNewMsgSound = SoundFactory.createSoundFromAsset(mSoundManager,
          context, "new_msg.ogg");
      // Runs only if all six sounds loaded; an IOException skips it and leaves the sounds after
      // the failing one null.
      setSoundVolume(mAppPreferences.getSoundVolume());
    } catch (final IOException e) {
      e.printStackTrace();
    }
  }

  public void setSoundEnable(boolean value) {
    mAppPreferences.setSoundEnable(value);
  }

  /**
   * Turning off only pauses the song, so turning on resumes it through playSongMusic; before
   * startSongMusic the song is null and nothing plays.
   */
  public void setSongEnable(boolean value) {
    mAppPreferences.setSongEnable(value);
    if (value) {
      playSongMusic(mSong);
    } else {
      if (mSong != null)
        mSong.pause();
    }
  }

  public void setSongVolume(float value) {
    if (mSong != null)
      mSong.setVolume(value);
    mAppPreferences.setSongVolume(value);
  }

  /**
   * Needs every sound from init to be non-null. Two sounds get 0.6 above the given level: 0.5
   * gives them 1.1 and the rest 0.5.
   */
  public void setSoundVolume(float value) {
    mButtonSound.setVolume(value);
    mChipPlayerOneSound.setVolume(value + 0.6f);
    mChipPlayerTwoSound.setVolume(value);
    mWinSound.setVolume(value);
    mLooseSound.setVolume(value);
    mNewMsgSound.setVolume(value + 0.6f);
    mAppPreferences.setSoundVolume(value);
  }

  public void playSong() {
    playSongMusic(mSong);
  }

  public void playButtonSound() {
    playSoundMusic(mButtonSound);
  }

  public void playWinSound() {
    playSoundMusic(mWinSound);
  }

  public void playLoozeSound() {
    playSoundMusic(mLooseSound);
  }

  public void playPlayerOneSound() {
    playSoundMusic(mChipPlayerOneSound);
  }

  public void playPlayerTwoSound() {
    playSoundMusic(mChipPlayerTwoSound);
  }

  public void playNewMsgSound() {
    playSoundMusic(mNewMsgSound);
  }

  private void playSoundMusic(Sound sound) {
    if (sound != null && mAppPreferences.isSoundEnable()) {
      sound.play();
    }
  }

  private void playSongMusic(Music music) {
    if (music != null && mAppPreferences.isSongEnable()) {
      // Skips play when the song is already playing, so repeated resumes do not restart the track.
      if (!music.isPlaying())
        music.play();
    }
  }

  public void startSongMusic() {
    // Needs init first for the manager and context. Each call creates a new looping Music object
    // but does not start it.
    try {
      mSong = MusicFactory
          .createMusicFromAsset(mMusicManager, mContext, "kids.ogg");
      mSong.setLooping(true);
      setSongVolume(mAppPreferences.getSongVolume());
    } catch (final IOException e) {
      e.printStackTrace();
    }
  }

  public void onResume() {
    playSong();
  }

  public void onPause() {
    if (mSong != null) mSong.pause();
  }
}
