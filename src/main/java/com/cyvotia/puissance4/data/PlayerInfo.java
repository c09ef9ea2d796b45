/*
 * Holds one player's data: the player number is fixed at construction, while the name and score
 * can change through the setters.
 */
package com.cyvotia.puissance4.data;

import com.cyvotia.puissance4.helper.GameHelper;

/**
 * A player of the game: number, name and score.
 */
public class PlayerInfo {

  private GameHelper.Player mPlayerNumber;
  private String mPlayerName;
  private int mScore;

  public PlayerInfo(GameHelper.Player playerNumber, String playerName, int score) {
    mPlayerNumber = playerNumber;
    mPlayerName = playerName;
    mScore = score;
  }

  public GameHelper.Player getPlayerNumber() {
    return mPlayerNumber;
  }

  public String getPlayerName() {
    return mPlayerName;
  }

  public void setPlayerName(String playerName) {
    mPlayerName = playerName;
  }

  public int getScore() {
    return mScore;
  }

  /**
   * No bounds are checked; any int, including a negative one, is stored as given.
   */
  public void setScore(int score) {
    mScore = score;
  }
}
