/*
 * Builds and runs a settings fetch over HttpURLConnection. buildQueryParams and applyHeaders fill
 * the query and header maps from AppRequestData, execute adds them to the URL and connects, and
 * handleResponse reads and parses the body. execute must come before handleResponse, which always
 * disconnects the connection it is given.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import settings.AppRequestData;

/**
 * A GET request to the settings service: url with the query parameters, and the headers in
 * extras.
 */
public final class SettingsRequest {

  public final String url;
  public final Map<String, String> params;
  /**
   * Filled after construction, for example by applyHeaders; execute sends each entry as a request
   * header.
   */
  public final Map<String, String> extras = new HashMap<>();

  public SettingsRequest(String url, HashMap<String, String> params) {
    this.url = url;
    this.params = params;
  }

  /**
   * The query parameters that identify the app build; empty values are left out.
   */
  public static HashMap<String, String> buildQueryParams(AppRequestData data) {
    HashMap<String, String> params = new HashMap<>();
    putIfPresent(params, "build_version", data.buildVersion);
    putIfPresent(params, "display_version", data.versionName);
    putIfPresent(params, "instance", data.buildId);
    return params;
  }

  /**
   * Adds the headers that name the app and its installer; empty values are left out.
   */
  public static void applyHeaders(SettingsRequest request, AppRequestData data) {
    putIfPresent(request.extras, "X-CRASHLYTICS-GOOGLE-APP-ID", data.appIdentifier);
    putIfPresent(request.extras, "X-CRASHLYTICS-API-KEY", data.apiKey);
    putIfPresent(request.extras, "X-CRASHLYTICS-INSTALLER-PACKAGE", data.installerPackage);
    // Accept is always set, even when every other value is empty.
    request.extras.put("Accept", "application/json");
  }

  private static void putIfPresent(Map<String, String> map, String key, String value) {
    // Null and empty values are both skipped, so a missing field never yields an empty parameter
    // or header.
    if (value != null && !value.isEmpty()) {
      map.put(key, value);
    }
  }

  /**
   * Sends the request and returns the open connection.
   */
  public HttpURLConnection execute() throws IOException {
    StringBuilder query = new StringBuilder();
    for (Map.Entry<String, String> param : params.entrySet()) {
      // The first parameter opens the query with ? and the rest follow with &. Keys and values are
      // form-encoded, so a=1 b becomes ?a=1+b. HashMap order leaves the parameter order unfixed.
      query.append(query.length() == 0 ? '?' : '&')
              .append(URLEncoder.encode(param.getKey(), "UTF-8"))
              .append('=')
              .append(URLEncoder.encode(param.getValue(), "UTF-8"));
    }
    // The query is appended to url as it stands, so url must not already carry a query.
    HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
    for (Map.Entry<String, String> header : extras.entrySet()) {
      connection.setRequestProperty(header.getKey(), header.getValue());
    }
    connection.connect();
    return connection;
  }

  /**
   * The JSON body of a 2xx response; null for any other status.
   */
  public JSONObject handleResponse(HttpURLConnection response) throws IOException, JSONException {
    try {
      int code = response.getResponseCode();
      // Any status outside 200..299, such as 304 or 404, returns null without reading the body.
      if (code < 200 || code > 299) {
        return null;
      }
      ByteArrayOutputStream body = new ByteArrayOutputStream();
      try (InputStream in = response.getInputStream()) {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          body.write(buffer, 0, n);
        }
      }
      // The body is decoded as UTF-8. A body that is not a JSON object throws JSONException, and
      // the finally block still disconnects.
      return new JSONObject(body.toString("UTF-8"));
    } finally {
      response.disconnect();
    }
  }
}
