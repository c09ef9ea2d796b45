/*
 * Adds game statistics to a User, kept in the same per-user store. The constructor loads each
 * counter through its getter, and each getter re-reads the store and refreshes the matching public
 * field. Play time builds up through startSession and stopSession, which add the elapsed
 * milliseconds to TIME_PLAYED. Creating an instance also resets HAS_PLAYED to false in the store.
 */
package jib.users;

import android.content.Context;

import jib.convert.MyTime;
import jib.utils.MyLog;

public class UserGamer extends User {

    private final String TAG = "============== " + getClass().getSimpleName() + " - ";

    public static String FIRSTGAME = "firstgame";
    public static String LAST_GAME = "lastGame";

    public static String SUCCESS = "SUCCESS";

    public static String WINS = "WINS";
    public static String DEFEATS = "DEFEATS";

    public static String ROW_WINS = "ROW_WINS";
    public static String COINS = "COINS";
    public static String GAMES_PLAYED = "GAMES_PLAYED";
    public static String TIME_PLAYED = "TIME_PLAYED";
    public static String TOTAL_POINTS = "TOTAL_POINTS";
    public static String HAS_PLAYED = "HAS_PLAYED";

    /**
     * Cached copies that change only when their getter runs, so they can lag behind the store if
     * it is written elsewhere.
     */
    public long wins = 0;
    public long defeats = 0;
    public long rowWins = 0;
    public long gamesPlayed = 0;
    public long successPoints = 0;
    public long coins = 0;
    public long totalPoints = 0;

    private long startSessionTime = 0;
    private boolean hasPlayed = false;

    public UserGamer(Context context, int id) {
        super(context, id);
        init();
    }

    private void init() {
        // Runs on every construction, so HAS_PLAYED is false for each new instance.
        setHasPlayedDuringThisSession(false);
        getWins();
        getDefeats();
        getSuccessPoints();
        getTotalPoints();
        getRowWins();
        getGamesPlayed();
        getCoins();
    }

    public long getWins() { // Retourne le nombre de victoires enregistrées.

        // getValue returns an Object, so the stored value must come back as a Long for this cast
        // to work. The 0L default keeps the case where nothing is stored a Long.
        wins = (long) getValue(WINS, 0L);



        MyLog.debug(TAG + " wins=" + wins);
        return wins;
    }

    public long getDefeats() { // Retourne le nombre de défaites enregistrées.

        defeats = (long) getValue(DEFEATS, 0L);



        MyLog.debug(TAG + " defeats=" + defeats);
        return defeats;
    }

    public long getSuccessPoints() {
        successPoints = (long) getValue(SUCCESS, 0L);
        MyLog.debug(TAG + " successPoints=" + successPoints);
        return successPoints;
    }

    public long getRowWins() {
        rowWins = (long) getValue(ROW_WINS, 0L);
        MyLog.debug(TAG + " rowWins=" + rowWins);
        return rowWins;
    }

    public long getGamesPlayed() {
        gamesPlayed = (long) getValue(GAMES_PLAYED, 0L);
        MyLog.debug(TAG + " gamesPlayed=" + gamesPlayed);
        return gamesPlayed;
    }

    public long getCoins() {
        coins = (long) getValue(COINS, 0L);
        MyLog.debug(TAG + " coins=" + coins);
        return coins;
    }

    public long getTotalPoints() { // Retourne le total de points enregistré.
        totalPoints = (long) getValue(TOTAL_POINTS, 0L);
        MyLog.debug(TAG + " totalPoints=" + totalPoints);
        return totalPoints;
    }

    private void setHasPlayedDuringThisSession(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
        setValue(HAS_PLAYED, hasPlayed);
    }

    // Session pour mesurer le temps de jeu
    public synchronized void startSession() {
        // Must run before stopSession.
        startSessionTime = MyTime.getCurrentMs();
        MyLog.debug(TAG + " startSession() startSessionTime=" + startSessionTime);
    }

    public synchronized void stopSession() {
        // Example: a start at 1,000,000 ms and a stop at 1,060,000 ms adds 60,000 ms. Without
        // startSession, startSessionTime is 0 and the whole current time is added, and a second
        // stop counts again from the same start.
        long sessionTime = (MyTime.getCurrentMs() - startSessionTime);
        MyLog.debug(TAG + " stopSession() - sessionTime=" + sessionTime);
        incrementTimePlayed(sessionTime);
    }

    public synchronized void incrementTimePlayed(long sessionTime) {
        // This read-modify-write locks only this object, so two instances for the same id are not
        // coordinated. Example: 120,000 ms stored plus 60,000 ms gives 180,000 ms.
        long totalSessionsTime = getTimePlayed() + sessionTime;
        MyLog.debug(TAG + " incrementTimePlayed - sessionTime=" + sessionTime + " - totalSessionsTime=" + totalSessionsTime);
        getUserPrefs().putLong(UserGamer.TIME_PLAYED, totalSessionsTime);
    }

    public synchronized long getTimePlayed() {
        // Returns 0 before any session has been recorded.
        long totalSessionsTime = getUserPrefs().getLong(UserGamer.TIME_PLAYED, 0);
        MyLog.debug(TAG + " getTimePlayed - totalSessionsTime=" + totalSessionsTime);
        return totalSessionsTime;
    }

}
