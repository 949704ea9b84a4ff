package work;

/**
 * Runs work after a delay; it declares no members.
 */
public interface WorkScheduler {
}
