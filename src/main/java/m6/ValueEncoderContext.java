/*
 * Each add returns the context so calls can chain; it takes only strings and booleans.
 */
package m6;

import java.io.IOException;

/**
 * Receives the single value of a value encoder: a string or a boolean.
 */
public interface ValueEncoderContext {

    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
