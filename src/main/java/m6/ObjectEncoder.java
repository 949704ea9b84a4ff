/*
 * A callback for each registered class; the context collects every field the encoder adds.
 */
package m6;

import java.io.IOException;

/**
 * Writes the fields of one object through the context.
 */
public interface ObjectEncoder {

    void encode(Object value, ObjectEncoderContext context) throws IOException;
}
