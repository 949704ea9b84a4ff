package coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import contexts.Continuation2;

public final class CancelResumeState extends CancelBase {
    /**
     * The updater needs _resumed to stay a volatile int field with exactly this name.
     */
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancelResumeState.class, "_resumed");
    private volatile int _resumed = 0;

    public CancelResumeState(Continuation2 continuation, Throwable cause, boolean handled) {
        super(cause, handled);
    }
}
