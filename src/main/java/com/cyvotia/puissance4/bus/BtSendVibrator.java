package com.cyvotia.puissance4.bus;

/**
 * To send Vibrator to other players
 */
public class BtSendVibrator {

  /**
   * Carries no data; posting the event itself is the signal.
   */
  public BtSendVibrator() {
  }

}
