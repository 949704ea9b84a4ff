/*
 * Immutable result of SettingsContinuation.parseSettings. expiresAt is epoch milliseconds, either
 * copied from expires_at or computed as the current time plus cache_duration seconds.
 */
package settings;

import common.SessionConfig;

/**
 * Settings parsed from the settings JSON.
 */
public final class AppSettings {

  public final long expiresAt;

  public final SessionConfig sessionConfig;
  public final FeatureFlags featureFlags;

  // on-demand related settings
  public final double onDemandUploadRate;
  public final double onDemandBackoffBase;
  /**
   * Defaults to 60 when the key is absent, and onDemandBackoffBase defaults to 1.2.
   */
  public final int onDemandBackoffStepSeconds;

  public AppSettings(
          long expiresAt,
          SessionConfig sessionConfig,
          FeatureFlags featureFlags,
          double onDemandUploadRate,
          double onDemandBackoffBase,
          int onDemandBackoffStepSeconds) {
    this.expiresAt = expiresAt;
    this.sessionConfig = sessionConfig;
    this.featureFlags = featureFlags;
    this.onDemandUploadRate = onDemandUploadRate;
    this.onDemandBackoffBase = onDemandBackoffBase;
    this.onDemandBackoffStepSeconds = onDemandBackoffStepSeconds;
  }
}
