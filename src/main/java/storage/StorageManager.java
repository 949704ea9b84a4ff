/*
 * Holds a Context and a FileStore, both rejected by Checks.checkNotNullParameter when null, plus a
 * SafeLazy wrapping a CacheInitializer built with this manager and code 3.
 */
package storage;

import android.content.Context;

import cache.CacheInitializer;

import files.FileStore;

import app.result.SafeLazy;

import app.util.Checks;

public final class StorageManager {
    public final Context context;
    public final FileStore fileStore;

    /**
     * Field initializers run before the constructor body, so CacheInitializer receives this while
     * context and fileStore are still null.
     */
    public final SafeLazy cache = new SafeLazy(new CacheInitializer(this, 3));

    public StorageManager(Context context, FileStore fileStore) {
        Checks.checkNotNullParameter(context, "context");
        Checks.checkNotNullParameter(fileStore, "fileStore");
        this.context = context;
        this.fileStore = fileStore;
    }

}
