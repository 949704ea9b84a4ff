/*
 * Immutable holder that passes a fetch's key-value map to ResultListener callbacks.
 */
package t6;

import java.util.Map;

/**
 * The config values a fetch delivered to its listeners.
 */
public final class ConfigResult {

    public final Map<String, String> values;

    public ConfigResult(Map<String, String> values) {
        this.values = values;
    }
}
