package coroutines;

import kotlin.jvm.functions.Function1;

/**
 * Declares nothing itself; concrete subclasses must implement both Handle and Function1.
 */
public abstract class CancellableHandle implements Handle, Function1 {

    public CancellableHandle() {
    }

}
