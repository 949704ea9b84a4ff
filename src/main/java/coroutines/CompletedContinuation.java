/*
 * Immutable record of a continuation's completion: a result plus an optional cancel handler,
 * cancellation callback, idempotent-resume token and cancellation cause. It has field-wise
 * equality, hashing and toString. The mask constructor and copy pick fields by bit: 1 result, 2
 * handler, 4 callback, 8 token, 16 cause.
 */
package coroutines;

import kotlin.jvm.functions.Function1;
import app.util.Checks;

public final class CompletedContinuation {
    public final Object result;
    public final CancellableHandle cancelHandler;
    public final Function1 onCancellation;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Here a set bit clears a field: bit 2 drops cancelHandler and bit 4 drops onCancellation,
     * while the token and cause are always null. For example, mask 6 keeps only result.
     */
    public CompletedContinuation(Object result, CancellableHandle cancelHandler, Function1 onCancellation, int mask) {
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, null);
    }

    /**
     * In copy a set bit keeps the source field and a clear bit takes a default. The default is
     * null for every field except the handler, which takes the cancellableHandle argument. For
     * example, mask 29 keeps everything but replaces the handler.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, CancellableHandle cancellableHandle, int mask) {
        Object result = (mask & 1) != 0 ? completedContinuation.result : null;
        CancellableHandle handler = (mask & 2) != 0 ? completedContinuation.cancelHandler : cancellableHandle;
        Function1 callback = (mask & 4) != 0 ? completedContinuation.onCancellation : null;
        Object idempotent = (mask & 8) != 0 ? completedContinuation.idempotentResume : null;
        Throwable cause = (mask & 16) != 0 ? completedContinuation.cancelCause : null;
        return new CompletedContinuation(result, handler, callback, idempotent, cause);
    }

    public CompletedContinuation(Object result, CancellableHandle cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) other;
        return Checks.areEqual(this.result, completedContinuation.result) && Checks.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && Checks.areEqual(this.onCancellation, completedContinuation.onCancellation) && Checks.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && Checks.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override
    public int hashCode() {
        Object result = this.result;
        int causeHash = 0;
        // Hashes the five fields in declaration order with multiplier 31, counting null as 0, so
        // all-null fields hash to 0 and equal objects hash alike.
        int resultHash = (result == null ? 0 : result.hashCode()) * 31;
        CancellableHandle cancellableHandle = this.cancelHandler;
        int handlerHash = (resultHash + (cancellableHandle == null ? 0 : cancellableHandle.hashCode())) * 31;
        Function1 callback = this.onCancellation;
        int callbackHash = (handlerHash + (callback == null ? 0 : callback.hashCode())) * 31;
        Object idempotent = this.idempotentResume;
        int idempotentHash = (callbackHash + (idempotent == null ? 0 : idempotent.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            causeHash = cause.hashCode();
        }
        return idempotentHash + causeHash;
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
