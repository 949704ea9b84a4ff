/*
 * Two mutable flags, both false until whoever handles the message sets them.
 */
package app.core;

/**
 * Whether a delivered message was already handled or consumed by the app.
 */
public class LoadStatus {
    public boolean alreadyHandled;
    public boolean consumed;
}
