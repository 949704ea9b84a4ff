package m6;

import java.io.IOException;

/**
 * Writes one object as a single value through the context.
 */
public interface g_2 {

    void encode(Object value, h_2 context) throws IOException;
}
