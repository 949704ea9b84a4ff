/*
 * Creates a data source by calling the given HTTP factory directly, adding no configuration of its
 * own.
 */
package app.media.source;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public abstract class HttpSourceFactoryUtil {

    public static DataSource createSource(HttpDataSource.Factory factory) {
        return factory.createDataSource();
    }
}
