package location;

public interface LocationController {
  /**
   * priority selects the power and accuracy trade-off for the updates.
   */
  void startLocationUpdates(LocationPriority priority);

  /**
   * Stop receiving location updates.
   */
  void stopLocationUpdates();

  /**
   * Updates the last known location.
   */
  void updateLastKnownLocation();
}
