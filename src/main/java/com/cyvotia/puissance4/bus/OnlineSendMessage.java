/*
 * Wraps an outgoing message string in a public, mutable field.
 */
package com.cyvotia.puissance4.bus;

public class OnlineSendMessage {

  public String mMessage;

  public OnlineSendMessage(String msg) {
    mMessage = msg;
  }

}
