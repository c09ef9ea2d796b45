/*
 * Callbacks for text edits and for validation by the OK button, each passing the source EditText.
 */
package jib.objects.listeners;

import android.widget.EditText;

public interface ListenerEditText{
	public	void onTextChanged(String string, EditText editText);
	public	void onTextValidatedByOKButton(String string,EditText editText);
}
