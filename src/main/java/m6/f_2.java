package m6;

import java.io.IOException;

/**
 * Receives the fields of an object: a long, an int, a boolean and any other value.
 */
public interface f_2 {

    f_2 a(d_2 fieldDescriptor, long value) throws IOException;

    f_2 b(d_2 fieldDescriptor, int value) throws IOException;

    f_2 c(d_2 fieldDescriptor, boolean value) throws IOException;

    f_2 f(d_2 fieldDescriptor, Object value) throws IOException;
}
