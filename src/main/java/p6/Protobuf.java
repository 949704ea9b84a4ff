package p6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The protobuf property of a field; a field descriptor stores it under this type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
}
