/*
 * Builds the fixed passphrase for encrypted preferences from the app's package name and a constant
 * in Url.
 */
package jib.crypt;

import android.content.Context;

import jib.app.Url;

public class Encrypt {

	/**
	 * The passphrase SecurePreferences derives its AES key from (SHA-256). It must not change
	 * between runs, or the values stored before become unreadable: the app's package name joined to
	 * the library's default key.
	 */
	public static String getDefaultBasicKey(Context context) {
		return context.getPackageName() + Url.ENCRYPT_KEY_DEFAULT;
	}
}
