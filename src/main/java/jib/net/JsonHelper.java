/*
 * Converts JSON text into flat string maps: an array of objects into a list of maps, or one object
 * into a single map. Both methods return an empty container, never null, on null or unparseable
 * input, and log errors instead of throwing. Every value is read with getString, so a nested
 * object or array comes back as its JSON text; PushNotification parses such values again with
 * jsonToHashMap.
 */
package jib.net;

import java.util.ArrayList;
import java.util.HashMap;

import jib.app.Url;
import jib.utils.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    static final boolean LOG = Url.LOG_DEBUG;
    static final boolean LOG_ERROR = Url.LOG_ERROR;

    /**
     * Each array element yields one map, so list positions match array positions. A non-object
     * element makes getJSONObject throw, which ends the whole parse and returns only the maps
     * built before it.
     */
    public synchronized static ArrayList<HashMap<String, String>> jsonToHashMapList(String jsonList) {
        ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
        if (jsonList != null) {
            try {

                JSONArray jsonArrayList = new JSONArray(jsonList);
                for (int i = 0; i < jsonArrayList.length(); i++) {
                    JSONObject jsonObject = jsonArrayList.getJSONObject(i);
                    HashMap<String, String> object = new HashMap<String, String>();
                    if (jsonObject != null) {
                        try {
                            if (jsonObject.names() != null) {
                                for (int o = 0; o < jsonObject.names().length(); o++) {
                                    String key = jsonObject.names().getString(o);
                                    String value = jsonObject.getString(jsonObject.names().getString(o));
                                    // Keys whose value reads as the text "null" are left out, so a
                                    // JSON null and the string "null" both end up as a missing
                                    // key.
                                    if (value != null && !"null".equals(value)) object.put(key, value);
                                }
                            }
                        } catch (Exception e) {
                            MyLog.error("jsonObject.names() loop error: " + e.toString());
                        }
                    }
                    arrayList.add(object);
                }
            } catch (JSONException e) {
                MyLog.error("jsonToHashMapList error: " + e.toString());

            }
        }
        return arrayList;
    }

    /**
     * Unlike jsonToHashMapList, this keeps values that read as "null" and is not synchronized;
     * null input or a parse failure gives an empty map.
     */
    public static HashMap<String, String> jsonToHashMap(String json) {
        HashMap<String, String> object = new HashMap<String, String>();
        if (json != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null) {
                    try {
                        if (jsonObject.names() != null) {
                            for (int o = 0; o < jsonObject.names().length(); o++) {
                                String key = jsonObject.names().getString(o);
                                object.put(key, jsonObject.getString(jsonObject.names().getString(o)));
                            }
                        }
                    } catch (Exception e) {
                        MyLog.error("jsonToHashMap jsonObject.names() loop error: " + e.toString());
                    }
                }
            } catch (JSONException e) {
                MyLog.error("jsonToHashMap error: " + e.toString() + " jsonHashMap.size = " +
                        object.size());
            }
        }
        return object;
    }
}
