/*
 * Callback through which a config fetch hands over its ConfigResult.
 */
package t6;

/**
 * Receives the result of a config fetch.
 */
public interface ResultListener {
    void onResult(ConfigResult result);
}
