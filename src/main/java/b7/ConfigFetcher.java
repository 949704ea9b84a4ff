/*
 * Holds the dependencies of a config fetch as final fields. FetchContinuation opens configUrl as
 * the request address and, on an HTTP 429 answer, records the throttle end time through
 * metadataStore.
 */
package b7;

import com.google.android.gms.common.util.Clock;

import java.util.concurrent.Executor;

/**
 * What a config fetch needs: the clock, the fetch state, the installation client, the executor the
 * fetch steps run on and the address the values are fetched from.
 */
public class ConfigFetcher {

    public final Clock clock;
    public final ConfigMetadataStore metadataStore;
    public final Object configClient;
    public final Executor executor;
    /**
     * Package-private, so only code in b7 reads the address.
     */
    final String configUrl;

    public ConfigFetcher(Clock clock, ConfigMetadataStore metadataStore, Object configClient, Executor executor, String configUrl) {
        this.clock = clock;
        this.metadataStore = metadataStore;
        this.configClient = configClient;
        this.executor = executor;
        this.configUrl = configUrl;
    }
}
