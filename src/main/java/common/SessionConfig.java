/*
 * An immutable holder for one session limit, plus a tag helper that returns its argument
 * unchanged.
 */
package common;

/**
 * Session limits from the settings.
 */
public final class SessionConfig {

  public final int maxCustomExceptionEvents;

  public SessionConfig(int maxCustomExceptionEvents) {
    this.maxCustomExceptionEvents = maxCustomExceptionEvents;
  }

  /**
   * The log tag for the given name.
   */
  public static String tag(String name) {
    return name;
  }
}
