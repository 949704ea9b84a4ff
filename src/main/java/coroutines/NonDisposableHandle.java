/*
 * Singleton whose only behavior is a fixed toString of NonDisposableHandle.
 */
package coroutines;

public final class NonDisposableHandle{

    public final static NonDisposableHandle INSTANCE = new NonDisposableHandle();

    @Override
    public String toString() {
        return "NonDisposableHandle";
    }

}
