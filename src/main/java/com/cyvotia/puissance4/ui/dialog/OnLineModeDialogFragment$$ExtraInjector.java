/*
 * Reads the player_is_left value from a source through Dart's Finder and stores it in the
 * fragment's mPlayerIsLeft. OnLineModeDialogFragment reaches this class through Dart.inject.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.f2prateek.dart.Dart.Finder;

/**
 * Copies the required "player_is_left" extra into the fragment.
 */
public class OnLineModeDialogFragment$$ExtraInjector {
    public static void inject(Finder finder, OnLineModeDialogFragment target, Object source) {
        Object object;

        object = finder.getExtra(source, "player_is_left");
        // A missing key fails at once instead of leaving the field false; a present non-Boolean
        // value would fail the cast.
        if (object != null) {
            target.mPlayerIsLeft = (Boolean) object;
        } else {
            throw new IllegalStateException("Required extra with key 'player_is_left' for field 'mPlayerIsLeft' was not found. If this extra is optional add '@Optional' annotation.");
        }

    }
}
