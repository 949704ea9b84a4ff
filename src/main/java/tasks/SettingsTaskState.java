/*
 * Bundles everything one settings fetch needs, so it can travel as a single object: the request
 * and its data, the parser and cache-writer continuations, the context, and two shared references.
 * It holds the AtomicReferences themselves rather than their contents, so a change made through
 * this state is seen by every other holder of the same references.
 */
package tasks;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

import http.SettingsRequest;

import java.util.concurrent.atomic.AtomicReference;

import settings.AppRequestData;
import settings.AppSettings;
import settings.SettingsContinuation;

/**
 * What a settings fetch needs: the request to send and its data, the parser and the cache writer,
 * the context for the preferences, and where the result is published.
 */
public final class SettingsTaskState {

  public final SettingsRequest spiCall;
  public final AppRequestData requestData;
  public final SettingsContinuation parser;
  public final SettingsContinuation cacheWriter;
  public final Context context;
  public final AtomicReference<AppSettings> settingsRef;
  /**
   * Wrapping the completion source in a reference lets it be replaced while every holder keeps the
   * same handle.
   */
  public final AtomicReference<TaskCompletionSource<AppSettings>> taskCompletionSource;

  public SettingsTaskState(
          SettingsRequest spiCall,
          AppRequestData requestData,
          SettingsContinuation parser,
          SettingsContinuation cacheWriter,
          Context context,
          AtomicReference<AppSettings> settingsRef,
          AtomicReference<TaskCompletionSource<AppSettings>> taskCompletionSource) {
    this.spiCall = spiCall;
    this.requestData = requestData;
    this.parser = parser;
    this.cacheWriter = cacheWriter;
    this.context = context;
    this.settingsRef = settingsRef;
    this.taskCompletionSource = taskCompletionSource;
  }
}
