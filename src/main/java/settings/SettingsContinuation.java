/*
 * One class fills several roles, chosen by the object it holds. Built from a CacheDirHolder, it
 * holds the settings cache File that then() writes to. Built with a SettingsTransform, it can run
 * parseSettings. Built with a SettingsTaskState, it runs then(). That state supplies the request,
 * the parser and cache-writer instances of this same class, a Context, the settingsRef holder and
 * the completion source. then() fetches the settings JSON, parses it, caches it with its expiry,
 * records the developer token and publishes the result.
 */
package settings;

import adapters.CacheDirHolder;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import common.SessionConfig;

import docs.SettingsTransform;

import http.SettingsRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.SettingsTaskState;

/**
 * Fetches the settings, caches them to disk and publishes the result. Also parses the settings
 * JSON and writes the settings cache file, depending on the state it was created with.
 */
public final class SettingsContinuation implements SuccessContinuation<Void, Void> {

  /**
   * Holds a File when built from a CacheDirHolder. parseSettings casts it to SettingsTransform and
   * then() casts it to SettingsTaskState, so each instance supports only the method matching its
   * state.
   */
  public final Object state;

  /**
   * The caller must pass a state that fits the method it will call. Otherwise the cast inside that
   * method throws ClassCastException.
   */
  public SettingsContinuation(Object state) {
    this.state = state;
  }

  public final AppSettings parseSettings(JSONObject json) throws JSONException {
    // Only settings_version 3 gets the full parse (kind 20), and any other version falls back to
    // the defaults (kind 19). getInt throws JSONException if the key is missing or not numeric.
    SettingsTransform transform =
            json.getInt("settings_version") != 3 ? new SettingsTransform(19) : new SettingsTransform(20);
    // This cast runs on both branches, so state must be a SettingsTransform even when the full
    // parse ignores it.
    SettingsTransform timeSource = (SettingsTransform) this.state;
    AppSettings settings;
    switch (transform.kind) {
      case 19:
        settings = SettingsTransform.defaultSettings(timeSource);
        break;
      default:
        {
          json.optInt("settings_version", 0);
          int cacheDuration = json.optInt("cache_duration", 3600);
          double onDemandUploadRate = json.optDouble("on_demand_upload_rate_per_minute", 10.0);
          double onDemandBackoffBase = json.optDouble("on_demand_backoff_base", 1.2);
          int onDemandBackoffStepSeconds = json.optInt("on_demand_backoff_step_duration_seconds", 60);
          SessionConfig sessionConfig;
          if (json.has("session")) {
            int maxCustomExceptionEvents =
                    json.getJSONObject("session").optInt("max_custom_exception_events", 8);
            sessionConfig = new SessionConfig(maxCustomExceptionEvents);
          } else {
            // Without a session object, an empty JSONObject supplies the default of 8.
            int maxCustomExceptionEvents =
                    new JSONObject().optInt("max_custom_exception_events", 8);
            sessionConfig = new SessionConfig(maxCustomExceptionEvents);
          }
          // Unlike the keys above, features has no default, and a missing features object throws
          // JSONException.
          JSONObject features = json.getJSONObject("features");
          boolean collectReports = features.optBoolean("collect_reports", true);
          boolean collectAnrs = features.optBoolean("collect_anrs", false);
          boolean collectBuildIds = features.optBoolean("collect_build_ids", false);
          FeatureFlags featureFlags = new FeatureFlags(collectReports, collectAnrs, collectBuildIds);
          long cacheDurationSeconds = cacheDuration;
          long expiresAt;
          if (json.has("expires_at")) {
            // org.json's optLong returns 0 when expires_at is present but not numeric.
            expiresAt = json.optLong("expires_at");
          } else {
            // For example, cache_duration 3600 gives an expiry 3,600,000 ms after the current
            // time.
            expiresAt = cacheDurationSeconds * 1000L + System.currentTimeMillis();
          }
          settings = new AppSettings(
                  expiresAt,
                  sessionConfig,
                  featureFlags,
                  onDemandUploadRate,
                  onDemandBackoffBase,
                  onDemandBackoffStepSeconds);
          break;
        }
    }
    return settings;
  }

  @Override
  public Task<Void> then(Void arg) throws JSONException {
    final SettingsTaskState taskState = (SettingsTaskState) state;
    final SettingsRequest spiCall = taskState.spiCall;
    final AppRequestData requestData = taskState.requestData;
    FileWriter writer = null;

    JSONObject settingsJson;
    try {
      HashMap queryParams = SettingsRequest.buildQueryParams(requestData);
      String url = spiCall.url;
      SettingsRequest request = new SettingsRequest(url, queryParams);
      request.extras.put("User-Agent", "Crashlytics Android SDK/18.3.7");
      request.extras.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
      SettingsRequest.applyHeaders(request, requestData);
      settingsJson = spiCall.handleResponse(request.execute());
    } catch (IOException e) {
      // An IOException leaves settingsJson null. Nothing is cached or published, and the returned
      // task still succeeds.
      settingsJson = null;
    }

    if (settingsJson != null) {
      // A JSONException from parsing propagates out of then() and fails the continuation.
      final AppSettings settings = taskState.parser.parseSettings(settingsJson);

      SettingsContinuation cacheWriter = taskState.cacheWriter;
      long expiresAt = settings.expiresAt;
      try {
        // Storing expires_at in the JSON keeps a later parse of the cached file on the same expiry
        // instead of recomputing it from cache_duration.
        settingsJson.put("expires_at", expiresAt);
        // cacheWriter must have been built from a CacheDirHolder so that its state is the cache
        // File.
        writer = new FileWriter((File) cacheWriter.state);
        writer.write(settingsJson.toString());
        writer.flush();
      } catch (Exception e) {
        // failing to cache the settings is ignored
      } finally {
        // closeQuietly ignores a null writer, which covers the case where the FileWriter
        // constructor threw.
        IOUtils.closeQuietly(writer);
      }
      String instanceIdentifier = taskState.requestData.developerToken;
      SharedPreferences.Editor editor = taskState.context
              .getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE)
              .edit();
      editor.putString("existing_instance_identifier", instanceIdentifier);
      // apply commits the edit in memory at once and writes to disk asynchronously, so then() does
      // not wait on storage.
      editor.apply();
      // settingsRef is set before the completion source, so code resumed by the result already
      // sees the new settings. trySetResult does nothing if the task is already complete.
      taskState.settingsRef.set(settings);
      taskState.taskCompletionSource.get().trySetResult(settings);
    }

    // Always returns an already-completed task, whatever happened above.
    return Tasks.forResult(null);
  }

  public SettingsContinuation(CacheDirHolder cache) {
    // The cache file is named com.crashlytics.settings.json inside the holder's cacheDir.
    this.state = new File(cache.cacheDir, "com.crashlytics.settings.json");
  }
}
