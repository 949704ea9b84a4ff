package app.storage;

/**
 * Passed to a TransportQueue as its clock; it declares no members.
 */
public class QueueClock {
}
