/*
 * Immutable bundle of request values built once per settings fetch. SettingsContinuation.then
 * passes it to SettingsRequest.buildQueryParams and applyHeaders, and stores its developerToken in
 * shared preferences under existing_instance_identifier.
 */
package settings;

import media.AppIcon;
import media.AppIconSource;

/** Class to hold all the data that will be used to call the Settings service. */
public final class AppRequestData {

  public final String appIdentifier;
  public final String apiKey;
  public final String versionName;
  public final String buildId;
  /**
   * The constructor takes an AppIcon but stores it in this AppIconSource field, so AppIcon must be
   * assignable to AppIconSource.
   */
  public final AppIconSource appIcon;
  public final String developerToken;
  public final String installerPackage;
  public final String buildVersion;
  /**
   * This is the only primitive field. Every other value is a reference that may be null, since the
   * constructor checks nothing.
   */
  public final int sdkVersion;

  public AppRequestData(
          String appIdentifier,
          String apiKey,
          String versionName,
          String buildId,
          AppIcon appIcon,
          String developerToken,
          String installerPackage,
          String buildVersion,
          int sdkVersion) {
    this.appIdentifier = appIdentifier;
    this.apiKey = apiKey;
    this.versionName = versionName;
    this.buildId = buildId;
    this.appIcon = appIcon;
    this.developerToken = developerToken;
    this.installerPackage = installerPackage;
    this.buildVersion = buildVersion;
    this.sdkVersion = sdkVersion;
  }
}
