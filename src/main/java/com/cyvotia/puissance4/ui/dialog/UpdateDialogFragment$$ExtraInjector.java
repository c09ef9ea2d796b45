/*
 * Copies three required argument values, keyed "mandatory", "is_same_package_name" and
 * "package_name", from a source object into an UpdateDialogFragment's fields, reading each through
 * the Dart finder. A null lookup stops injection with an IllegalStateException, so fields set
 * before it keep their new values and the later ones stay unset.
 */
package com.cyvotia.puissance4.ui.dialog;

import com.f2prateek.dart.Dart;

public class UpdateDialogFragment$$ExtraInjector {
  public static void inject(Dart.Finder finder, UpdateDialogFragment target, Object source) {
    Object object;
    object = finder.getExtra(source, "mandatory");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'mandatory' for field 'mIsMandatory' was not found. If this extra is optional add '@Optional' annotation.");
    }
    // The cast unboxes into a boolean field, so a value of another type fails with a
    // ClassCastException.
    target.mIsMandatory = (java.lang.Boolean) object;
    object = finder.getExtra(source, "is_same_package_name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'is_same_package_name' for field 'mIsPackageNameIsTheSame' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mIsPackageNameIsTheSame = (java.lang.Boolean) object;
    object = finder.getExtra(source, "package_name");
    if (object == null) {
      throw new IllegalStateException("Required extra with key 'package_name' for field 'mPackageName' was not found. If this extra is optional add '@Optional' annotation.");
    }
    target.mPackageName = (java.lang.String) object;
  }
}
