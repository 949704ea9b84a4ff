package n9;

/**
 * A value computed on first use; it declares no members.
 */
public interface Lazy {
}
