package n9;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import app.util.Checks;

/**
 * Computes a value once on first use with double-checked locking, then caches it.
 */
public final class g_2 implements c_2, Serializable {

    public Function0 a;
    public volatile Object b;
    public final Object c;

    public g_2(Function0 initializer) {
        this.a = initializer;
        this.b = r6.e_2.i;
        this.c = this;
    }

    public final Object a() {
        Object current = b;
        // Fast path without the lock; b is volatile, so a value stored by another thread is seen.
        if (current != r6.e_2.i) {
            return current;
        }

        synchronized (c) {
            Object synced = b;
            if (synced != r6.e_2.i) {
                return synced;
            }
            Checks.checkNotNull(a);
            // If invoke throws, b keeps the marker and a is kept, so the next call tries again.
            Object computed = a.invoke();
            b = computed;
            // The initializer is released after use. Afterwards it is only reached while b still
            // holds the marker, which never happens again.
            a = null;
            return computed;
        }
    }

    public final String toString() {
        // toString never forces computation; before first use it reports the uninitialized text.
        boolean initialized = b != r6.e_2.i;
        if (initialized) {
            return String.valueOf(a());
        } else {
            return "Lazy value not initialized yet.";
        }
    }

}
