/*
 * Static helpers over Games.Leaderboards. One submits a score; the others load the current
 * player's best score, a page of top scores, or the single top entry, each passed to a listener
 * from a ResultCallback. Every load uses the PUBLIC collection, and the caller picks the time span
 * with DAY, WEEK or ALL. The GoogleApiClient must already be connected with the Games API.
 * Listeners fire only when the load status is STATUS_OK, so a failed load calls nothing.
 */
package jib.googlegms;

import android.util.SparseArray;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import jib.googlegms.listeners.ListenerChampion;
import jib.googlegms.listeners.ListenerScores;
import jib.googlegms.listeners.ListenerScoresArray;

public class GoogleScores {

    /**
     * Collection values passed to the leaderboard loads; the methods here only ever pass PUBLIC.
     */
    public static int PUBLIC = 0;
    public static int SOCIAL = 1;

    /**
     * Time-span values callers pass as TIME. Note the order: DAY is 0, WEEK is 1, ALL is 2.
     */
    public static int WEEK = 1;
    public static int DAY = 0;
    public static int ALL = 2;

    /**
     * Submits a score to the given leaderboard.
     * @param googleApi
     * @param leaderboardId
     * @param score
     */
    public static void submitScore(GoogleApiClient googleApi, String leaderboardId, long score) {
        // Fire and forget: the pending result is not observed, so a failed submit goes unnoticed
        // here.
        Games.Leaderboards.submitScore(googleApi, leaderboardId, score);
    }

    public static void getBestScoreOfCurrentPlayer(GoogleApiClient googleApi, String leaderboardId, int TIME, final ListenerScores listener) {
        // Loads the signed-in player's own entry for the given span in the public collection.
        Games.Leaderboards.loadCurrentPlayerLeaderboardScore(googleApi, leaderboardId, TIME, PUBLIC)
                .setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>() {
                    @Override
                    public void onResult(Leaderboards.LoadPlayerScoreResult scoreResult) {
                        // When the player has no score in that span or the status is not OK, the
                        // listener is never called. Otherwise it gets the raw score as a decimal
                        // string, for example 1500 becomes "1500".
                        if (isScoreResultValid(scoreResult)) {
                            // here you can get the score from the result
                            long mPoints = scoreResult.getScore().getRawScore();
                            listener.onScoreResult(String.valueOf(mPoints));
                        }
                    }
                });
    }

    private static boolean isScoreResultValid(Leaderboards.LoadPlayerScoreResult scoreResult) {
        // Checks happen in order, so getStatus and getScore are never called on a null result.
        return scoreResult != null && GamesStatusCodes.STATUS_OK
                == scoreResult.getStatus().getStatusCode() && scoreResult.getScore() != null;
    }

    public static void getScores(GoogleApiClient googleApi, String leaderboardId, int TIME, int maxResults, final boolean refresh, final ListenerScoresArray listener) {
        // Caps the page at 25 entries, so a request for 40 loads 25; smaller or non-positive
        // values pass through unchanged.
        if (maxResults > 25) maxResults = 25;
        PendingResult<Leaderboards.LoadScoresResult> result =
                Games.Leaderboards.loadTopScores(googleApi, leaderboardId,
                        TIME, PUBLIC, maxResults, refresh);
        ResultCallback<Leaderboards.LoadScoresResult> mResultCallback = new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult result) {
                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                    // Keyed by position in the page, 0 for the top entry up to count minus 1.
                    SparseArray<LeaderboardScore> allScores = new SparseArray<LeaderboardScore>();
                    LeaderboardScoreBuffer scoresResult = result.getScores();
                    // frozen copies stay valid once the buffer is closed below
                    for (int i = 0; i < scoresResult.getCount(); i++) {
                        allScores.put(i,scoresResult.get(i).freeze());
                    }
                    // The listener runs before the buffer is closed, on the callback's thread, and
                    // receives only frozen copies.
                    listener.onScoreResult(allScores);
                    scoresResult.close();
                }
            }
        };
        result.setResultCallback(mResultCallback);
    }

    /**
     * Loads one top entry and always refreshes. The listener gets that entry's display name, raw
     * score and hi-res image URL.
     */
    public static void getChampion(GoogleApiClient googleApi, String leaderboardId, int TIME, final ListenerChampion listener) {
        boolean refresh = true;
        PendingResult<Leaderboards.LoadScoresResult> result =
                Games.Leaderboards.loadTopScores(googleApi, leaderboardId,
                        TIME, PUBLIC, 1, refresh);
        ResultCallback<Leaderboards.LoadScoresResult> mResultCallback = new ResultCallback<Leaderboards.LoadScoresResult>() {
            @Override
            public void onResult(Leaderboards.LoadScoresResult result) {
                if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
                    SparseArray<LeaderboardScore> allScores = new SparseArray<LeaderboardScore>();
                    LeaderboardScoreBuffer scoresResult = result.getScores();
                    for (int i = 0; i < scoresResult.getCount(); i++) {
                        allScores.put(i,scoresResult.get(i));
                    }
                    // an empty leaderboard has no champion
                    if (scoresResult.getCount() > 0)
                        listener.onScoreResult(scoresResult.get(0).getScoreHolderDisplayName(), scoresResult.get(0).getRawScore(), scoresResult.get(0).getScoreHolderHiResImageUrl());
                    scoresResult.close();
                }
            }
        };
        result.setResultCallback(mResultCallback);
    }

}
