/*
 * ThreadBase whose getThread returns the thread given at construction, stored without checks.
 */
package coroutines;

public final class ThreadHandle extends ThreadBase {
    public final Thread thread;

    public ThreadHandle(Thread thread) {
        super();
        this.thread = thread;
    }

    @Override
    public final Thread getThread() {
        return this.thread;
    }

}
