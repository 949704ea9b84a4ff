/*
 * Holds a Context and builds a new FusedLocationProviderClient from it on every
 * createLocationClient call, so each caller gets its own client instance.
 */
package location;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class LocationClientFactory {
  public final Context context;

  public LocationClientFactory(Context context) {
    super();
    this.context = context;
  }

  public final FusedLocationProviderClient createLocationClient() {
    return new FusedLocationProviderClient(this.context);
  }
}
