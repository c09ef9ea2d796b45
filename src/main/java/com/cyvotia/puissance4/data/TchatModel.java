/*
 * One chat entry that pairs the message text with the player who sent it.
 */
package com.cyvotia.puissance4.data;

import com.cyvotia.puissance4.helper.GameHelper.Player;

public class TchatModel {
  public String mMessage;
  public Player mPlayer;

  public TchatModel(String msg, Player player) {
    mMessage = msg;
    mPlayer = player;
  }
}
