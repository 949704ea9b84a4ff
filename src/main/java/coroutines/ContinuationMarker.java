package coroutines;

import contexts.Continuation2;

/**
 * Adds no methods to Continuation2.
 */
public interface ContinuationMarker extends Continuation2 {
}
