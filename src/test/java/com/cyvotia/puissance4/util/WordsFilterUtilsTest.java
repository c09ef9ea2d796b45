package com.cyvotia.puissance4.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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

    String filtered = WordsFilterUtils.filterWord(context, "Hello " + bad.toUpperCase());

    assertTrue(filtered.startsWith("hello "));
    assertEquals(("hello " + bad).length(), filtered.length());
    assertFalse(filtered.contains(bad));
    assertEquals("player", WordsFilterUtils.filterWord(context, "Player"));
  }
}
