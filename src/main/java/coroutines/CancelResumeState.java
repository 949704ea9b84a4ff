/*
 * Cancellation state that hands cause and handled flag to CancelBase and does not store the
 * continuation argument.
 */
package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;

public final class CancelResumeState extends CancelBase {
    /**
     * The updater gives atomic access to _resumed, which must stay a volatile int field for it to
     * work.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelResumeState.class, "_resumed");
    private volatile int _resumed = 0;

    public CancelResumeState(Continuation continuation, Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
