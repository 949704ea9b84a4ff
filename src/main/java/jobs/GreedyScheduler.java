package jobs;

/**
 * The scheduler whose delayed work a DelayedWorkTracker tracks; it declares no members.
 */
public class GreedyScheduler {
}
