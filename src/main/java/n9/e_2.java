package n9;

import java.io.Serializable;

import app.util.Checks;

/**
 * Holds a non-null throwable as a failure value. Two instances are equal when their throwables are
 * equal.
 */
public final class e_2 implements Serializable {

    public final Throwable a;

    public e_2(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        this.a = exception;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof e_2) && Checks.areEqual(this.a, ((e_2) obj).a);
    }

    public final int hashCode() {
        return a.hashCode();
    }

    public final String toString() {
        return "Failure(" + a + ')';
    }
}
