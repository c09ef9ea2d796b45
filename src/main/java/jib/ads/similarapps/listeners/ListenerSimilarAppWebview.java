/*
 * Callback pair: success delivers a package name with its title, otherwise onError fires.
 */
package jib.ads.similarapps.listeners;

public interface ListenerSimilarAppWebview
{
	public void onSucces(String packagename, String title);
	
	public void onError();
}
