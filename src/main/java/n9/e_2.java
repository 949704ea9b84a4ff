package n9;

import java.io.Serializable;

import o9.m_2;

/**
 * Holds a non-null throwable as a failure value. Two instances are equal when their throwables are
 * equal.
 */
public final class e_2 implements Serializable {

    public final Throwable a;

    public e_2(Throwable exception) {
        m_2.q(exception, "exception");
        this.a = exception;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof e_2) && m_2.c(this.a, ((e_2) obj).a);
    }

    public final int hashCode() {
        return a.hashCode();
    }

    public final String toString() {
        return "Failure(" + a + ')';
    }
}
