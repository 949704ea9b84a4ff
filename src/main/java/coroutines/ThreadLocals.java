/*
 * Holds one static, untyped ThreadLocal shared by all code that reads it.
 */
package coroutines;

public abstract class ThreadLocals {

    public static final ThreadLocal threadLocal = new ThreadLocal();

}
