/*
 * Shared singleton Handle whose only behavior is printing itself as Active.
 */
package coroutines;

public final class ActiveState implements Handle{

    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }

}
