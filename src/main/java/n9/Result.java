/*
 * Extracts the throwable that a Failure value carries, so callers need no type test.
 */
package n9;

import java.io.Serializable;

public abstract class Result implements Serializable {

    /**
     * Returns the wrapped throwable when obj is a Failure. Returns null for any other value,
     * including null.
     */
    public static final Throwable exceptionOrNull(Object obj) {
        Failure failure;
        if (obj instanceof Failure) {
            failure = (Failure) obj;
        } else {
            failure = null;
        }
        if (failure != null) {
            // Only the Failure's exception field is returned, so a Failure whose exception is null
            // also yields null.
            return failure.exception;
        }
        return null;
    }
}
