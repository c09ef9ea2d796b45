/*
 * Holds the game's settings and counters in one private preferences file, with a typed getter and
 * setter per key. Each getter returns a fixed default when its key was never written. Each setter
 * writes through apply, which changes the in-memory value at once and saves to disk in the
 * background. Keys that depend on a resource id are built from that resource's entry name through
 * name.
 */
package com.cyvotia.puissance4.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's own settings and counters, kept in SharedPreferences.
 */
public class AppPreferences {

    /**
     * Changing this name makes every player start from default values, since old values stay in
     * the old file.
     */
    private static final String PREFS_NAME = "puissance4_preferences";

    private final Context mContext;
    private final SharedPreferences mPrefs;

    public AppPreferences(Context context) {
        // The application context is kept, not the caller's, so an instance held for long does not
        // keep an activity alive.
        mContext = context.getApplicationContext();
        mPrefs = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The nickname, null until one is set. */
    public String getMobileName() {
        return mPrefs.getString("mobile_name", null);
    }

    public void setMobileName(String name) {
        // apply returns before the disk write. Reads through any AppPreferences in this process
        // see the new value at once.
        mPrefs.edit().putString("mobile_name", name).apply();
    }

    /** Whether the nickname has already gone through the bad-word filter. */
    public boolean isPseudoFilter() {
        return mPrefs.getBoolean("pseudo_filter", false);
    }

    public void setPseudoIsFilter(boolean filtered) {
        mPrefs.edit().putBoolean("pseudo_filter", filtered).apply();
    }

    /** Whether the last Play Games sign-in succeeded, so that the next start connects. */
    public boolean isConnected() {
        return mPrefs.getBoolean("connected", false);
    }

    public void setConnected(boolean connected) {
        mPrefs.edit().putBoolean("connected", connected).apply();
    }

    public void setIdGoogleClient(String id) {
        mPrefs.edit().putString("id_google_client", id).apply();
    }

    public int getAdType() {
        // 0 when never set.
        return mPrefs.getInt("ad_type", 0);
    }

    public void setAdType(int adType) {
        mPrefs.edit().putInt("ad_type", adType).apply();
    }

    /** Games ended since the last interstitial. */
    public int getCounterForInterstitial() {
        // Starts at 0 when never set.
        return mPrefs.getInt("counter_interstitial", 0);
    }

    public void setCounterForInterstitial(int counter) {
        mPrefs.edit().putInt("counter_interstitial", counter).apply();
    }

    /** The counter value at which an interstitial shows: jib's default frequency of 3, less one. */
    public int getCountSaveToDisplayInterstitial() {
        return mPrefs.getInt("count_display_interstitial", 2);
    }

    public void setCountSaveToDisplayInterstitial(int count) {
        mPrefs.edit().putInt("count_display_interstitial", count).apply();
    }

    /** Time of the last run, in epoch milliseconds. */
    public long getLastRun() {
        // 0 when never set. Time elapsed since then is the whole epoch time, so any interval check
        // against it passes on the first run.
        return mPrefs.getLong("last_run", 0);
    }

    public void setLastRun(long time) {
        mPrefs.edit().putLong("last_run", time).apply();
    }

    public boolean isNotifactionEnable() {
        // Notifications, sound effects and music all default to on.
        return mPrefs.getBoolean("notification_enable", true);
    }

    public void setNotifactionEnable(boolean enable) {
        mPrefs.edit().putBoolean("notification_enable", enable).apply();
    }

    public int getVoteCount() {
        // 0 when never set. VoteDialogFragment writes 11 after a vote and 0 after later or back.
        return mPrefs.getInt("vote_count", 0);
    }

    public void setVoteCount(int count) {
        mPrefs.edit().putInt("vote_count", count).apply();
    }

    public boolean isSoundEnable() {
        return mPrefs.getBoolean("sound_enable", true);
    }

    public void setSoundEnable(boolean enable) {
        mPrefs.edit().putBoolean("sound_enable", enable).apply();
    }

    public boolean isSongEnable() {
        return mPrefs.getBoolean("song_enable", true);
    }

    public void setSongEnable(boolean enable) {
        mPrefs.edit().putBoolean("song_enable", enable).apply();
    }

    /** Sound effects volume, 0 to 1. */
    public float getSoundVolume() {
        // Defaults to half volume. The setter stores whatever value it is given.
        return mPrefs.getFloat("sound_volume", 0.5f);
    }

    public void setSoundVolume(float volume) {
        mPrefs.edit().putFloat("sound_volume", volume).apply();
    }

    /** Music volume, 0 to 1. */
    public float getSongVolume() {
        return mPrefs.getFloat("song_volume", 0.5f);
    }

    public void setSongVolume(float volume) {
        mPrefs.edit().putFloat("song_volume", volume).apply();
    }

    /** Whether the achievement of that string resource has been sent. */
    public boolean isChallengeUnlock(int resId) {
        // For example, a string resource whose entry name is win maps to the key challenge_win.
        return mPrefs.getBoolean("challenge_" + name(resId), false);
    }

    public void setIsChallengeUnlock(int resId, boolean unlocked) {
        mPrefs.edit().putBoolean("challenge_" + name(resId), unlocked).apply();
    }

    /** Current win streak in a mode (-1 online, 1, 2, 4 against the computer) for a leaderboard. */
    public int getScoreAgainstIA(int mode, int leaderboardResId) {
        // For example, mode 2 with a leaderboard entry named lb gives score_2_lb, and mode -1
        // gives score_-1_lb. Current and best streaks use separate keys, so resetting the streak
        // leaves the best untouched.
        return mPrefs.getInt("score_" + mode + "_" + name(leaderboardResId), 0);
    }

    public void setScoreAgainstIA(int mode, int leaderboardResId, int score) {
        mPrefs.edit().putInt("score_" + mode + "_" + name(leaderboardResId), score).apply();
    }

    /** Best win streak sent to that leaderboard. */
    public int getBestScoreAgainstIA(int mode, int leaderboardResId) {
        return mPrefs.getInt("best_score_" + mode + "_" + name(leaderboardResId), 0);
    }

    public void setBestScoreAgainstIA(int mode, int leaderboardResId, int score) {
        mPrefs.edit().putInt("best_score_" + mode + "_" + name(leaderboardResId), score).apply();
    }

    /** Resource names, unlike resource ids, stay the same from one build to the next. */
    private String name(int resId) {
        // Throws Resources.NotFoundException when resId names no resource.
        return mContext.getResources().getResourceEntryName(resId);
    }
}
