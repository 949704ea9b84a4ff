package m6;

import java.io.IOException;

/**
 * Writes the fields of one object through the context.
 */
public interface e_2 {

    void encode(Object value, f_2 context) throws IOException;
}
