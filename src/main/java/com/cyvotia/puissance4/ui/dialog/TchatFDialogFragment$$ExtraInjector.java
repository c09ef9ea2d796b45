/*
 * Reads one extra from the source through the Dart finder and assigns it to the fragment, throwing
 * rather than leaving mPlayer null when the key is missing.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.f2prateek.dart.Dart;

/**
 * Copies the "player" argument into mPlayer; it is required. The key must match
 * TchatFDialogFragment.newInstance.
 */
public class TchatFDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, TchatFDialogFragment target, Object source) {
    Object object;
    object = finder.getExtra(source, "player");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'player' for field 'mPlayer' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast throws ClassCastException if the stored value is not an Integer.
    target.mPlayer = (java.lang.Integer) object;
  }
}
