/*
 * Callback giving a chosen country's name, code, call prefix and flag.
 */
package jib.objects.listeners;

@SuppressWarnings("UnusedParameters")
public interface ListenerCountry{
    public void onCountryChosen(String countryName, String countryCode, String callPrefix, String flag);
}
