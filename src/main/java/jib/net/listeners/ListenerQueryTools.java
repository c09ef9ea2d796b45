/*
 * Callbacks returning a list of string-keyed row maps, or an error with no details.
 */
package jib.net.listeners;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListenerQueryTools{
	public void onSuccess(ArrayList<HashMap<String,String>> result);
	public void onError();
}
