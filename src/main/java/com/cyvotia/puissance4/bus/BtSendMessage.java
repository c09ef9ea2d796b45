/*
 * Event object that carries one chat entry, a message and its player.
 */
package com.cyvotia.puissance4.bus;

import com.cyvotia.puissance4.data.TchatModel;

public class BtSendMessage {

  public TchatModel mTchatModel;

  public BtSendMessage(TchatModel tchat) {
    mTchatModel = tchat;
  }
}
