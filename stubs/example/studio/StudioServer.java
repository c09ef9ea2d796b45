// Replacement for the studio's web service (the apps/tools/... addresses jib.app.Url builds on
// studio.example): a small HTTP server on this machine that answers jib's calls from the per-app
// settings in apps.json (chosen by the request's packageName) and keeps the users the apps send.
package example.studio;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jib.app.Url;

public class StudioServer {

  /** The per-app settings, read from the project's root. */
  private static final String DATA_FILE = "stubs/example/studio/apps.json";

  private final HttpServer server;
  private final JSONObject apps;
  private final Map<String, Map<String, String>> users = new LinkedHashMap<>();

  private StudioServer(JSONObject apps) throws IOException {
    this.apps = apps;
    server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/apps/tools/", this::handle);
  }

  /** Starts the server on a free port of this machine and points jib's Url at it. */
  public static StudioServer start() throws IOException, JSONException {
    StudioServer studio = new StudioServer(new JSONObject(
        new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)));
    studio.server.start();
    Url.setHost("localhost:" + studio.server.getAddress().getPort());
    Url.DRGAMES_SSL = false;
    return studio;
  }

  public void stop() {
    server.stop(0);
  }

  /** The users the apps created or updated, in their order of creation: each the parameters last sent. */
  public synchronized List<Map<String, String>> users() {
    return new ArrayList<>(users.values());
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath().substring("/apps/tools/".length());
    Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
    JSONObject app = apps.optJSONObject(String.valueOf(params.get("packageName")));
    String body;
    String type = "application/json";
    int status = 200;
    try {
      if (path.equals("ads/checkAdsPositions.php")) {
        body = row(app == null ? null : app.optJSONObject("ads"));
      } else if (path.equals("infos/getAppInfos.php")) {
        body = row(app == null ? null : app.optJSONObject("infos"));
      } else if (path.equals("promotions/checkAutoPromotion.php")) {
        body = rows(app, "autoPromotion");
      } else if (path.equals("promotions/checkSimilarApps.php")) {
        body = rows(app, "similarApps");
      } else if (path.equals("notifications/getLastPushNotification.php")) {
        body = lastPushNotification(app, params.get("idPushNotification"));
      } else if (path.equals("users/createOrUpdate.php")) {
        body = createOrUpdateUser(params);
      } else if (path.startsWith("promotions/webviews/") && path.endsWith(".html")) {
        JSONObject promoted = apps.optJSONObject(path.substring("promotions/webviews/".length(), path.length() - 5));
        type = "text/html; charset=utf-8";
        status = promoted == null ? 404 : 200;
        body = promoted == null ? "<html><head><title>Not found</title></head></html>"
            : "<html><head><title>" + promoted.optString("name") + "</title></head><body><h1>"
                + promoted.optString("name") + "</h1><p>" + promoted.optString("description") + "</p></body></html>";
      } else {
        status = 404;
        body = "[]";
      }
    } catch (JSONException | RuntimeException e) {
      status = 500;
      body = e.toString();
    }
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** A list of one row, or an empty list for an app or a setting the data file does not have. */
  private static String row(JSONObject settings) {
    return settings == null ? "[]" : new JSONArray().put(settings).toString();
  }

  private static String rows(JSONObject app, String name) {
    JSONArray list = app == null ? null : app.optJSONArray(name);
    return list == null ? "[]" : list.toString();
  }

  /** The app's latest push notification, if it is newer than the one the device shows last. */
  private static String lastPushNotification(JSONObject app, String lastShownId) {
    JSONArray notifications = app == null ? null : app.optJSONArray("pushNotifications");
    JSONObject last = notifications == null ? null : notifications.optJSONObject(notifications.length() - 1);
    long shown = lastShownId == null || lastShownId.isEmpty() ? 0 : Long.parseLong(lastShownId);
    return last == null || last.optLong("id") <= shown ? "[]" : row(last);
  }

  /** Keeps the user's infos by device: created the first time a device sends them, updated after. */
  private synchronized String createOrUpdateUser(Map<String, String> params) throws JSONException {
    String device = params.get("deviceId");
    if (device == null || params.get("packageName") == null) {
      return "[]";
    }
    String key = params.get("packageName") + "/" + device;
    boolean created = !users.containsKey(key);
    users.put(key, params);
    return new JSONArray().put(new JSONObject()
        .put("id", String.valueOf(new ArrayList<>(users.keySet()).indexOf(key) + 1))
        .put(created ? "userCreated" : "userUpdated", "1")).toString();
  }

  private static Map<String, String> query(String rawQuery) {
    Map<String, String> params = new HashMap<>();
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        int equals = pair.indexOf('=');
        if (equals > 0) {
          params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
              URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
      }
    }
    return params;
  }
}
