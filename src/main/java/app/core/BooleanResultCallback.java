/*
 * Implementers handle the two outcomes in separate methods rather than through one status value.
 */
package app.core;

/**
 * Callback that receives either a boolean result or a timeout.
 */
public interface BooleanResultCallback {
    void onResult(boolean result);

    void onTimeout();
}
