package com.cyvotia.puissance4.bus;

/**
 * To reset the current game
 */
public class OnlineResetGame {

  /**
   * Carries no data; posting the event itself requests the reset.
   */
  public OnlineResetGame() {
  }
}
