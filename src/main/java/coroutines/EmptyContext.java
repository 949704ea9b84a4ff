package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import app.util.Checks;

/** A context element that serves as its own key. */
public final class EmptyContext implements CoroutineContext.Element, CoroutineContext.Key{

    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        Checks.checkNotNullParameter(key, "key");
        // Only its own key finds anything; every other key gives null.
        if (Checks.areEqual(this, key)) {
            return this;
        }
        return null;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        Checks.checkNotNullParameter(key, "key");
        // Removing its own key leaves EmptyCoroutineContext.INSTANCE. Any other key leaves this
        // element unchanged.
        if (Checks.areEqual(this, key)) {
            return EmptyCoroutineContext.INSTANCE;
        }
        return this;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // The operation is applied exactly once, to this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return this;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }


}
