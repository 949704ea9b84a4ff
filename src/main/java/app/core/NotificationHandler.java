/*
 * Has a single method, so a lambda can implement it.
 */
package app.core;

/**
 * Handles an opened notification; complete ends the handling.
 */
public interface NotificationHandler {
    void complete(boolean handled);
}
