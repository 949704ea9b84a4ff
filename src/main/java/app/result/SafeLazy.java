/*
 * Only stores the initializer it is given; nothing here runs or caches it.
 */
package app.result;

import cache.CacheInitializer;

/**
 * A lazy value with the initializer it was built from.
 */
public final class SafeLazy {

    public final CacheInitializer initializer;

    public SafeLazy(CacheInitializer initializer) {
        this.initializer = initializer;
    }
}
