/*
 * Runs its initializer until it succeeds once and shares the result among threads. Readers first
 * compare the volatile value against the UninitializedValue marker, and only those that find the
 * marker take the lock, where the check is repeated before the initializer runs.
 */
package n9;

import java.io.Serializable;

import kotlin.jvm.functions.Function0;

import app.util.Checks;

/**
 * Computes a value once on first use with double-checked locking, then caches it.
 */
public final class SynchronizedLazyImpl implements Lazy, Serializable {

    public Function0 initializer;
    public volatile Object value;
    /**
     * The lock is the instance itself, so other code that synchronizes on this object waits on the
     * same monitor.
     */
    public final Object lock;

    public SynchronizedLazyImpl(Function0 initializer) {
        this.initializer = initializer;
        this.value = r6.UninitializedValue.INSTANCE;
        this.lock = this;
    }

    public final Object getValue() {
        Object current = value;
        // Fast path without the lock; value is volatile, so a value stored by another thread is seen.
        if (current != r6.UninitializedValue.INSTANCE) {
            return current;
        }

        synchronized (lock) {
            // The second read is needed because another thread may have stored the value while
            // this one waited; without it this thread would find the initializer already cleared.
            Object synced = value;
            if (synced != r6.UninitializedValue.INSTANCE) {
                return synced;
            }
            Checks.checkNotNull(initializer);
            // If invoke throws, value keeps the marker and initializer is kept, so the next call
            // tries again.
            Object computed = initializer.invoke();
            value = computed;
            // The initializer is released after use. Afterwards it is only reached while value still
            // holds the marker, which never happens again.
            initializer = null;
            return computed;
        }
    }

    public final String toString() {
        // toString never forces computation; before first use it reports the uninitialized text.
        boolean initialized = value != r6.UninitializedValue.INSTANCE;
        if (initialized) {
            return String.valueOf(getValue());
        } else {
            return "Lazy value not initialized yet.";
        }
    }

}
