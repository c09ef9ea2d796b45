/*
 * Reads an EditText's text with leading and trailing whitespace removed, and tests whether that
 * trimmed text is empty.
 */
package com.cyvotia.puissance4.util;

import android.widget.EditText;

/**
 * Helpers for form fields.
 */
public class FormUtils {

    /** True when the field holds nothing but spaces. */
    public static boolean isContentEmpty(EditText editText) {
        // trim strips every character up to U+0020, so tabs and newlines alone also count as
        // empty.
        return getContent(editText).isEmpty();
    }

    /** The field's text, trimmed. */
    public static String getContent(EditText editText) {
        return editText.getText().toString().trim();
    }
}
