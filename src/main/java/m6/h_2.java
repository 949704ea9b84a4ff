package m6;

import java.io.IOException;

/**
 * Receives the single value of a value encoder: a string or a boolean.
 */
public interface h_2 {

    h_2 d(String value) throws IOException;

    h_2 e(boolean value) throws IOException;
}
