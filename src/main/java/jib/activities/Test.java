/*
 * Reflects over the library's R.color class and reads each colour resource as a string, then
 * removes the alpha digits. For each colour it builds one line of name, hex, float RGB and int
 * RGB, separated by semicolons. The finished text is printed and copied to the clipboard. Fields
 * whose int value cannot be read are skipped.
 */
package jib.activities;

import android.content.Context;
import android.text.ClipboardManager;

import java.lang.reflect.Field;

import jib.convert.TypesVar;
import jib.library.R;

public class Test {
	// CONSTRUCTOR ----------------------------------------------
	public Test(Context ctx) {
		final R.color colorResource = new R.color();
		final Class<R.color> c = R.color.class;
		final Field[] flds = c.getDeclaredFields();
		String all = "";
		for (int i = 0, max = flds.length; i < max; ++i) {
			final int colorId;
			final String name;
			try {
				colorId = flds[i].getInt(colorResource);
				name = flds[i].getName();
			} catch (Exception e) {
				continue;
			}
			// Reading a colour resource as a string yields its hex form, for example "#FF336699".
			String colorValue = ctx.getResources().getString(colorId);
			// drop the alpha part of "#AARRGGBB"
			colorValue = colorValue.substring(0, 1) + colorValue.substring(3,
					colorValue.length());
			if (colorValue.contains("#")) {
				float[] floatValues = TypesVar.hexToRGBfloat(colorValue);
				int[] intValues = TypesVar.hexToRGBint(colorValue);

				String allValues = name + ";" + colorValue + ";"
						+ floatValues[0] + "," + floatValues[1] + ","
						+ floatValues[2] + ";" + intValues[0] + ","
						+ intValues[1] + "," + intValues[2];
				all += allValues + "\n";
			}
		}
		System.out.println(all);
		ClipboardManager _clipboard = (ClipboardManager) ctx
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// setText on the text-package ClipboardManager replaces the clipboard with the whole list.
		_clipboard.setText(all);
	}

	// METHODES ----------------------------------------------
	public static void main(String[] args) {
	}
}
