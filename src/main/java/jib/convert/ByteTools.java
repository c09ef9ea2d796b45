/*
 * Turns byte arrays into text with one shared UTF-8 Charset. Null input gives null.
 */
package jib.convert;

import java.nio.charset.Charset;

public class ByteTools {

	private static final Charset CHARSET = Charset.forName("UTF-8");

	/** Decodes UTF-8 bytes; invalid sequences become replacement characters, it never throws. */
	public static String bytesToString(byte[] bytes) {
		return bytes == null ? null : new String(bytes, CHARSET);
	}
}
