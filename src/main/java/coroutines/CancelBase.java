/*
 * An immutable pair of a cause and a handled flag, both public and set at construction.
 */
package coroutines;

/**
 * A completion by the given cause; handled tells whether the cause was already dealt with.
 */
public class CancelBase {
    public final Throwable cause;
    public final boolean handled;

    public CancelBase(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }
}
