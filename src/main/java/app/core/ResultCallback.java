/*
 * Callback that hands the LoadStatus of one processed message back to its caller.
 */
package app.core;

/**
 * Receives the status of a processed message.
 */
public interface ResultCallback {
    void onResult(LoadStatus loadStatus);
}
