package coroutines;

import functions.CancelCallback;

/**
 * Declares nothing itself; concrete subclasses must implement both Handle and CancelCallback.
 */
public abstract class CancellableHandle implements Handle, CancelCallback {

    public CancellableHandle() {
    }

}
