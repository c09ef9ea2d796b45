package com.cyvotia.puissance4.bus;

/**
 * To notify the game is started
 */
public class OnlineGameStart {

  /**
   * Whether this side is the first player of the new game.
   */
  public boolean mIsFirstPlayer;

  public OnlineGameStart(boolean isFirstPlayer) {
    mIsFirstPlayer = isFirstPlayer;
  }

}
