package coroutines;

import kotlin.coroutines.Continuation;

/**
 * Adds no methods to Continuation.
 */
public interface ContinuationMarker extends Continuation {
}
