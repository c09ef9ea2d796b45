/*
 * Checks WordsFilterUtils.filterWord. It lowercases the whole input and replaces each listed word
 * with a masked text of the same length, and text that is not listed passes through lowercased.
 * The second test gives the filter its own word list through a ContextWrapper, which shows the
 * list is read from context.getResources() and matched regardless of its capitals.
 */
package com.cyvotia.puissance4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.cyvotia.puissance4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WordsFilterUtilsTest {

  @Test
  public void masksListedWordAndKeepsOthers() {
    Context context = RuntimeEnvironment.getApplication();
    String bad = context.getResources().getStringArray(R.array.bad_words)[0];

    // The bad word is upper-cased to show that matching ignores the input's case.
    String filtered = WordsFilterUtils.filterWord(context, "Hello " + bad.toUpperCase());

    assertTrue(filtered.startsWith("hello "));
    // Masking keeps the length, so only the characters differ.
    assertEquals(("hello " + bad).length(), filtered.length());
    assertFalse(filtered.contains(bad));
    assertEquals("player", WordsFilterUtils.filterWord(context, "Player"));
  }

  @Test
  public void masksAListedWordWrittenWithCapitals() {
    Context base = RuntimeEnvironment.getApplication();
    // For any id, getStringArray returns this one word, written with a capital.
    Resources resources = new Resources(base.getAssets(), base.getResources().getDisplayMetrics(),
        base.getResources().getConfiguration()) {
      @Override
      public String[] getStringArray(int id) {
        return new String[] {"Idiot"};
      }
    };
    Context context = new ContextWrapper(base) {
      @Override
      public Resources getResources() {
        return resources;
      }
    };

    assertFalse(WordsFilterUtils.filterWord(context, "you idiot").contains("idiot"));
  }
}
