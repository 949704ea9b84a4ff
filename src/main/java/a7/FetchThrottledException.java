/*
 * A checked exception that carries only a message, so every caller must catch it or declare it.
 */
package a7;

/**
 * Fails a config fetch while the client is throttled; the message says how long to wait.
 */
public class FetchThrottledException extends Exception {

    public FetchThrottledException(String message) {
        super(message);
    }
}
