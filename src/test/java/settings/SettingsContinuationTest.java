/*
 * Checks SettingsContinuation.parseSettings on a full settings JSON and on JSON with keys left
 * out, which take default values. Only settings_version is required.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import docs.SettingsTransform;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class SettingsContinuationTest {

  /**
   * JUnit makes a new test instance for each method, so each test gets its own parser.
   */
  private final SettingsContinuation parser = new SettingsContinuation(new SettingsTransform(0));

  @Test public void readsTheSettingsJson() throws JSONException {
    // org.json accepts these unquoted keys. cache_duration is given, yet the expected expiresAt is
    // the expires_at value, 1234.
    AppSettings settings = parser.parseSettings(new JSONObject("{settings_version: 3, cache_duration: 60,"
        + " expires_at: 1234, on_demand_upload_rate_per_minute: 5, on_demand_backoff_base: 2.5,"
        + " on_demand_backoff_step_duration_seconds: 30, session: {max_custom_exception_events: 4},"
        + " features: {collect_reports: false, collect_anrs: true, collect_build_ids: true}}"));
    assertEquals(1234, settings.expiresAt);
    // The integer 5 comes back as the double 5.0.
    assertEquals(5.0, settings.onDemandUploadRate, 0);
    assertEquals(2.5, settings.onDemandBackoffBase, 0);
    assertEquals(30, settings.onDemandBackoffStepSeconds);
    assertEquals(4, settings.sessionConfig.maxCustomExceptionEvents);
    assertFalse(settings.featureFlags.collectReports);
    assertTrue(settings.featureFlags.collectAnrs);
    assertTrue(settings.featureFlags.collectBuildIds);
  }

  @Test public void missingKeysGiveTheDefaults() throws JSONException {
    assertDefaults(parser.parseSettings(new JSONObject("{settings_version: 3, features: {}}")));
    // Version 2 with no features object also gives every default.
    assertDefaults(parser.parseSettings(new JSONObject("{settings_version: 2}")));
    // Without settings_version the parse fails with JSONException.
    assertThrows(JSONException.class, () -> parser.parseSettings(new JSONObject("{features: {}}")));
  }

  private static void assertDefaults(AppSettings settings) {
    // The default expiry is an hour after parsing. Since this check runs after the parse, the
    // expiry must lie within the 10 s before one hour from now.
    long inAnHour = System.currentTimeMillis() + 3_600_000;
    assertTrue(settings.expiresAt <= inAnHour && settings.expiresAt > inAnHour - 10_000);
    assertEquals(10.0, settings.onDemandUploadRate, 0);
    assertEquals(1.2, settings.onDemandBackoffBase, 0);
    assertEquals(60, settings.onDemandBackoffStepSeconds);
    assertEquals(8, settings.sessionConfig.maxCustomExceptionEvents);
    assertTrue(settings.featureFlags.collectReports);
    assertFalse(settings.featureFlags.collectAnrs);
    assertFalse(settings.featureFlags.collectBuildIds);
  }
}
