/*
 * Keeps a GreedyScheduler, a WorkScheduler and a map from string keys to integers, which starts
 * empty. Loading the class passes the "DelayedWorkTracker" tag to SessionConfig.tag.
 */
package jobs;

import common.SessionConfig;

import java.util.HashMap;

import work.WorkScheduler;

public final class DelayedWorkTracker {
  public static final int UNSET_VALUE = 0;

  static {
    SessionConfig.tag("DelayedWorkTracker");
  }

  public final GreedyScheduler greedyScheduler;
  public final WorkScheduler scheduler;

  public final HashMap<String, Integer> pendingWork;

  public DelayedWorkTracker(GreedyScheduler greedyScheduler, WorkScheduler scheduler) {
    this.greedyScheduler = greedyScheduler;
    this.scheduler = scheduler;
    this.pendingWork = new HashMap<>();
  }

}
