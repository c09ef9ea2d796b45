/*
 * Copies intent extras into a GameActivity: ia_level is optional and left untouched when absent,
 * while a missing game_type aborts injection with an IllegalStateException before mGameType is
 * set.
 */
package com.cyvotia.puissance4.ui;

import com.f2prateek.dart.Dart;

public class GameActivity$$ExtraInjector
{
  public static void inject(Dart.Finder finder, GameActivity activity, Object source) {
    Object extra = finder.getExtra(source, "ia_level");
    if (extra != null) {
      activity.mIaLevel = ((Integer)extra).intValue();
    }

    extra = finder.getExtra(source, "game_type");
    if (extra == null) {
      throw new IllegalStateException("Required extra with key 'game_type' for field 'mGameType' was not found. If this extra is optional add '@Optional' annotation.");
    }

    activity.mGameType = ((GameActivity.GameType)extra);
  }
}
