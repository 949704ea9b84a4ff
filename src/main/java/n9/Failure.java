/*
 * Wraps a throwable so that a failure can be passed around or stored as a value. Equality, hashing
 * and text all come from the wrapped throwable, and the constructor checks it for null.
 */
package n9;

import java.io.Serializable;

import app.util.Checks;

/**
 * Holds a non-null throwable as a failure value. Two instances are equal when their throwables are
 * equal.
 */
public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && Checks.areEqual(this.exception, ((Failure) obj).exception);
    }

    public final int hashCode() {
        return exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + exception + ')';
    }
}
