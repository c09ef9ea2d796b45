/*
 * Reads each key from the source through the Dart finder in a fixed order and stops at the first
 * missing key with an IllegalStateException naming the key and the field. Values are cast without
 * checks, so google_connected must hold a Boolean and google_name and google_img must hold
 * Strings, or a ClassCastException follows.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.f2prateek.dart.Dart;

/**
 * Copies the three arguments into the fragment's fields; every key is required. Keys must match
 * SettingsDialogFragment.newInstance.
 */
public class SettingsDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, SettingsDialogFragment target, Object source) {
    Object object;
    object = finder.getExtra(source, "google_connected");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_connected' for field 'mIsConnectedToGoogle' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // Each field is set before the next key is checked, so a later failure leaves the earlier
    // fields filled.
    target.mIsConnectedToGoogle = (java.lang.Boolean) object;
    object = finder.getExtra(source, "google_name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_name' for field 'mName' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mName = (java.lang.String) object;
    object = finder.getExtra(source, "google_img");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'google_img' for field 'mUri' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mUri = (java.lang.String) object;
  }
}
