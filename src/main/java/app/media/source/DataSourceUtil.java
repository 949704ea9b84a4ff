/*
 * Returns an empty, unmodifiable header map for any data source, without reading anything from the
 * source.
 */
package app.media.source;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public abstract class DataSourceUtil {

    public static Map<String, List<String>> getResponseHeaders(DataSource dataSource) {
        return Collections.emptyMap();
    }
}
