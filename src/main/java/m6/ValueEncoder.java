/*
 * A callback for types written as one scalar value rather than as fields.
 */
package m6;

import java.io.IOException;

/**
 * Writes one object as a single value through the context.
 */
public interface ValueEncoder {

    void encode(Object value, ValueEncoderContext context) throws IOException;
}
