/*
 * An abstract base whose subclasses report the single thread they run on.
 */
package coroutines;

/**
 * Something that runs on one thread.
 */
public abstract class ThreadBase {

    public abstract Thread getThread();
}
