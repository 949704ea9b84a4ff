/*
 * Immutable result of one config fetch. FetchContinuation builds it with status 0, the request's
 * fetch time and a map of top-level JSON keys to string values.
 */
package b7;

import java.util.Date;
import java.util.Map;

/**
 * The outcome of a config fetch: status 0 for values fetched from the server, 2 when the last
 * fetch is recent enough and the stored values are used; the fetch time and values are null then.
 */
public final class ConfigFetchResult {

    public final int status;
    public final Date fetchTime;
    public final Map<String, String> values;

    public ConfigFetchResult(int status, Date fetchTime, Map<String, String> values) {
        this.status = status;
        this.fetchTime = fetchTime;
        this.values = values;
    }
}
