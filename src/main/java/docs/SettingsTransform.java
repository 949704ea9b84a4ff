/*
 * Holds only the kind code. defaultSettings is static and builds a new AppSettings on every call,
 * so the expiry counts from the moment of the call.
 */
package docs;

import common.SessionConfig;

import settings.AppSettings;
import settings.FeatureFlags;

/**
 * Picks how settings are read, by kind: 19 gives the default settings, 20 reads the settings JSON.
 * An instance also serves as the time source of a settings parser.
 */
public final class SettingsTransform {

  public final int kind;

  public SettingsTransform(int kind) {
    this.kind = kind;
  }

  /**
   * The same values that the settings JSON gives when its optional keys are missing: cached for
   * 3600 seconds from now, 8 custom exception events a session, only reports collected, 10 uploads
   * a minute, backoff base 1.2 and 60 seconds a backoff step.
   */
  public static AppSettings defaultSettings(SettingsTransform timeSource) {
    // 3600 * 1000L is 3,600,000 ms; the L makes the product a long before it is added to the
    // millisecond clock.
    return new AppSettings(
            System.currentTimeMillis() + 3600 * 1000L,
            new SessionConfig(8),
            new FeatureFlags(true, false, false),
            10.0,
            1.2,
            60);
  }
}
