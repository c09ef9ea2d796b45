/*
 * Wraps a received message string in a public, mutable field.
 */
package com.cyvotia.puissance4.bus;

public class OnlineReceiveMessage {

  public String mMessage;

  public OnlineReceiveMessage(String message) {
    mMessage = message;
  }

}
