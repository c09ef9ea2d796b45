/*
 * Callbacks returning rows as a list of string maps, or an error message.
 */
package jib.net.listeners;

import java.util.ArrayList;
import java.util.HashMap;

public interface ListenerMessages{
	public void onSucces(ArrayList<HashMap<String,String>> result);
	public void onError(String error);
}
