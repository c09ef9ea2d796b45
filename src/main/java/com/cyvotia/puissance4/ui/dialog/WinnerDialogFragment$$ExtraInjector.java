/*
 * Reads the required "is_winner" and "player_name" values from a source object through the Dart
 * finder into a WinnerDialogFragment's fields. A missing value throws an IllegalStateException
 * before any later field is set, so a null player name fails injection too.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.f2prateek.dart.Dart;

public class WinnerDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, WinnerDialogFragment target, Object source) {
    Object object;
    object = finder.getExtra(source, "is_winner");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'is_winner' for field 'mIsWinner' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mIsWinner = (java.lang.Boolean) object;
    object = finder.getExtra(source, "player_name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'player_name' for field 'mPlayerName' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mPlayerName = (java.lang.String) object;
  }
}
