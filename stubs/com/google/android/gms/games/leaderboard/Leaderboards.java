package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games services' Leaderboards API (Games.Leaderboards). Submitted scores are
 * kept in {@link #submitted} and the loads answer from them: a player's best score counts. Every
 * board here is public and all-time, so the time span and collection are not told apart. The
 * leaderboards screen is Play Games': its intent is only startable for a result.
 */
public final class Leaderboards {

    /** Every score submitted, by leaderboard id, in submission order. */
    public final Map<String, List<LeaderboardScore>> submitted = new HashMap<String, List<LeaderboardScore>>();

    public Leaderboards() {
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        Player player = Games.Players.getCurrentPlayer(client);
        List<LeaderboardScore> scores = submitted.get(leaderboardId);
        if (scores == null) {
            scores = new ArrayList<LeaderboardScore>();
            submitted.put(leaderboardId, scores);
        }
        scores.add(new LeaderboardScore(player.getPlayerId(), player.getDisplayName(), score));
    }

    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client,
            String leaderboardId, int span, int leaderboardCollection) {
        final LeaderboardScore score = bestScores(leaderboardId).get(Games.Players.getCurrentPlayerId(client));
        return new PendingResult<LoadPlayerScoreResult>(new LoadPlayerScoreResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public LeaderboardScore getScore() {
                return score;
            }
        });
    }

    /** The best score of each player, highest first, at most maxResults of them. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
            int leaderboardCollection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> top = new ArrayList<LeaderboardScore>(bestScores(leaderboardId).values());
        Collections.sort(top, new Comparator<LeaderboardScore>() {
            @Override
            public int compare(LeaderboardScore a, LeaderboardScore b) {
                return Long.compare(b.getRawScore(), a.getRawScore());
            }
        });
        final LeaderboardScoreBuffer buffer =
                new LeaderboardScoreBuffer(top.subList(0, Math.min(maxResults, top.size())));
        return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }

            @Override
            public LeaderboardScoreBuffer getScores() {
                return buffer;
            }
        });
    }

    private Map<String, LeaderboardScore> bestScores(String leaderboardId) {
        Map<String, LeaderboardScore> best = new LinkedHashMap<String, LeaderboardScore>();
        List<LeaderboardScore> scores = submitted.get(leaderboardId);
        if (scores != null) {
            for (LeaderboardScore score : scores) {
                LeaderboardScore previous = best.get(score.mPlayerId);
                if (previous == null || score.getRawScore() > previous.getRawScore()) {
                    best.put(score.mPlayerId, score);
                }
            }
        }
        return best;
    }

    public interface LoadPlayerScoreResult extends Result {

        /** Null when the player has no score on the board. */
        LeaderboardScore getScore();
    }

    public interface LoadScoresResult extends Result {

        LeaderboardScoreBuffer getScores();
    }
}
