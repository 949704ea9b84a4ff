/*
 * Four location request priorities, declared from no power use up to highest accuracy.
 */
package location;

public enum LocationPriority {
  PRIORITY_NO_POWER,

  PRIORITY_LOW_POWER,

  PRIORITY_BALANCED_POWER_ACCURACY,

  PRIORITY_HIGH_ACCURACY;

  LocationPriority() {
  }
}
