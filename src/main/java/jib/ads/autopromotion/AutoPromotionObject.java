package jib.ads.autopromotion;

import java.util.HashMap;

import jib.app.Url;
import jib.convert.TypesVar;
import jib.crypt.SecurePreferences;
import jib.utils.MyLog;

/**
 * 
 * Auto promotion object to display banner with an url leading to an app on a store.
 */
public class AutoPromotionObject {
  /**
   * Url the target for the webview, redirect... use getUrlToGo();
   */
  private String urlToGo;
  /**
   * Url of the banner
   */
  public String urlBanner;
  /**
   * Url of the popup view
   */
  public String urlPopup;
  /**
   * Url of the icon for the app
   */
  public String urlIcon;
  /**
   * Associated package name or url to get url to go...
   */
  public String associatedUrlOrPackage;
  /**
   * Priority used to choose the order of display (it's a probability, a more high value is more probability to be chosen)
   */
  public Integer priority;
  /**
   * Display only flag
   */
  public boolean dislayOnly;

  /**
   * nothing
   */
  public AutoPromotionObject() {
    log("init with nothing");
  }

  /**
   * Named contructor for AutoPromo on store
   */
  public AutoPromotionObject(String associatedPackage) {
    // Logged before any field is set, so this line shows only nulls.
    log("init with nothing");
    this.associatedUrlOrPackage = associatedPackage;
    // set default Url
    urlIcon = Url.GET_DEFAULT_ICON(this.associatedUrlOrPackage);
    // urlToGo is not set here; it stays null until getUrlToGo is first called.
    urlPopup = Url.GET_DEFAULT_WEBVIEW(this.associatedUrlOrPackage);
    
    log("init with packagename and default icon/webview");
  }

  /**
   * Get all the values from the Hashmap given
   * 
   * @param hash
   */
  public AutoPromotionObject(HashMap<String, String> hash) {
    // fall back to the "associatedPackage" key if "associatedUrlOrPackage" is empty
    this.associatedUrlOrPackage = TypesVar.isNullOrEmpty(hash.get("associatedUrlOrPackage")) ? hash.get("associatedPackage") : hash.get("associatedUrlOrPackage");

    // get webview
    if (TypesVar.isNullOrEmpty(hash.get("urlPopup"))) {
      // no popup url nor webview url
      if (TypesVar.isNullOrEmpty(hash.get("webview"))) {
        // set default value
        urlPopup = Url.GET_DEFAULT_WEBVIEW(associatedUrlOrPackage);
      } else {
        // set the webview url
        this.urlPopup = hash.get("webview");
      }
    } else {
      // set popup url
      this.urlPopup = hash.get("urlPopup");
    }

    // get icon
    if (TypesVar.isNullOrEmpty(hash.get("urlIcon"))) {
      // no icon url nor icon
      if (TypesVar.isNullOrEmpty(hash.get("icon"))) {
        // set default value
        urlIcon = Url.GET_DEFAULT_ICON(associatedUrlOrPackage);
      } else {
        // set the icon url
        this.urlIcon = hash.get("icon");
      }
    } else {
      // set icon url
      this.urlIcon = hash.get("urlIcon");
    }
    // No fallback: urlBanner stays null when the key is absent.
    this.urlBanner = hash.get("urlBanner");
    this.priority = TypesVar.integerValue(hash.get("priority"));
    // Only the exact string "1" sets the flag; "true" or "01" leave it false. The key is spelled
    // "displayOnly", as in save and load.
    this.dislayOnly = "1".equals(hash.get("displayOnly"));
    // set urlToGo
    getUrlToGo();
    // The getUrlToGo call above has filled urlToGo, so it appears in this log.
    log("init with hashmap");
  }

  /**
   * Recomputed on every call. A value containing "http:" or "https:" anywhere is used as is.
   * Anything else, null included, is passed to Url.MARKET_APP as a package name.
   */
  public String getUrlToGo() {
    // set the store ur from the associatedPackageName
    if (this.associatedUrlOrPackage != null && (this.associatedUrlOrPackage.contains("http:") || this.associatedUrlOrPackage.contains("https:"))) {
      urlToGo = this.associatedUrlOrPackage;
    } else {
      // get the Google play url for this package name
      urlToGo = Url.MARKET_APP(this.associatedUrlOrPackage);
    }
    return urlToGo;
  }

  /**
   * save the object to its preferences
   * 
   * @param prefs
   */
  public void save(SecurePreferences prefs) {
    // urlToGo is not stored; getUrlToGo rebuilds it from associatedUrlOrPackage.
    prefs.putString("associatedUrlOrPackage", associatedUrlOrPackage);
    prefs.putString("urlPopup", urlPopup);
    prefs.putString("urlBanner", urlBanner);
    prefs.putString("urlIcon", urlIcon);
    prefs.putInt("priority", priority);
    prefs.putBoolean("displayOnly", dislayOnly);
    log("save");
  }

  /**
   * Load the object to the preferences given
   */
  public void load(SecurePreferences prefs) {
    // Missing keys give null Urls, priority 1 and displayOnly false. Unlike the constructors, no
    // default icon or popup Url is filled in.
    associatedUrlOrPackage = prefs.getString("associatedUrlOrPackage", null);
    urlPopup = prefs.getString("urlPopup", null);
    urlBanner = prefs.getString("urlBanner", null);
    urlIcon = prefs.getString("urlIcon", null);
    priority = prefs.getInt("priority", 1);
    dislayOnly = prefs.getBoolean("displayOnly", false);
    log("load");
  }

  /**
   * Debug log for difference events
   * 
   * @param event
   */
  @SuppressWarnings("boxing")
  private void log(String event) {
    MyLog.debug("=== AutoPromotionObject - " + event + " - urlToGo=" + urlToGo + " - urlIcon=" + urlIcon + " - associatedUrlOrPackage=" + associatedUrlOrPackage + " - urlBanner=" + urlBanner + " - urlPopup=" + urlPopup + " - priority=" + priority
        + " - displayOnly=" + dislayOnly);
  }
}
