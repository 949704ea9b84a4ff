/*
 * Immutable pair of an event name and an untyped payload, both fixed at construction.
 */
package app.transport.common;

/**
 * An event to send: its name and its payload.
 */
public final class EventRecord {
  public final String name;
  public final Object payload;

  public EventRecord(String name, Object payload) {
    this.name = name;
    this.payload = payload;
  }
}
