/*
 * Checks SecurePreferences against the plain SharedPreferences file it writes under the same name.
 * Equal values must be stored as differing strings yet read back equal. An empty string must
 * survive a round trip. putEasy with null must delete the key, so the default comes back.
 */
package jib.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurePreferencesTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final SecurePreferences prefs = new SecurePreferences(context, "test", "secret", false);

  @Test
  public void equalValuesAreStoredUnlikeAndReadBack() {
    prefs.putString("a", "same");
    prefs.putString("b", "same");

    // Opens the same file name given to the constructor, so the raw strings here are what
    // SecurePreferences stored.
    SharedPreferences stored = context.getSharedPreferences("test", Context.MODE_PRIVATE);
    assertNotEquals(stored.getString("a", null), stored.getString("b", null));
    assertEquals("same", prefs.getString("a", "default"));
    assertEquals("same", prefs.getString("b", "default"));
  }

  @Test
  public void anEmptyStringReadsBackEmpty() {
    prefs.putString("k", "");

    assertEquals("", prefs.getString("k", "default"));
  }

  @Test
  public void aNullValueRemovesTheKey() {
    prefs.putString("k", "value");
    prefs.putEasy("k", null);

    assertEquals("default", prefs.getString("k", "default"));
  }
}
