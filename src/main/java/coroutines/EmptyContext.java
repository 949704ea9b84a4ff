package coroutines;

import contexts.CoroutineElement;
import contexts.ElementKey;
import contexts.EmptyCoroutineHolder;
import contexts.ExecutionContext;
import contexts.FoldOperation;
import functions.TwoArgFunction;
import app.util.Checks;

/** A context element that serves as its own key. */
public final class EmptyContext implements CoroutineElement, ElementKey{

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineElement get(ElementKey key) {
        Checks.checkNotNullParameter(key, "key");
        // Only its own key finds anything; every other key gives null.
        if (Checks.areEqual(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final ExecutionContext minusKey(ElementKey key) {
        Checks.checkNotNullParameter(key, "key");
        // Removing its own key leaves EmptyCoroutineHolder.INSTANCE. Any other key leaves this
        // element unchanged.
        if (Checks.areEqual(this, key)) {
            return EmptyCoroutineHolder.INSTANCE;
        }
        return this;
    }

    @Override
    public final Object fold(Object initial, TwoArgFunction operation) {
        // The operation is applied exactly once, to this element. The cast fails if operation is
        // not a FoldOperation.
        return ((FoldOperation) operation).invoke(initial, this);
    }

    @Override
    public final ElementKey getKey() {
        return this;
    }


}
