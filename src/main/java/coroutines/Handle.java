package coroutines;

/**
 * Marks a state that is not completed yet; it declares no members.
 */
public interface Handle {
}
