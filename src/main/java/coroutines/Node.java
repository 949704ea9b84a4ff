package coroutines;

/**
 * Base of the job nodes; it declares no members.
 */
public abstract class Node {
}
