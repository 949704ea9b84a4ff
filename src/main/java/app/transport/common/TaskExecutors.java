/*
 * Holds one process-wide cached thread pool; idle threads are reused, and a thread idle for sixty
 * seconds ends.
 */
package app.transport.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared executor for transport work; it starts threads only when given work.
 */
public final class TaskExecutors {
  public static final ExecutorService executor = Executors.newCachedThreadPool();

  private TaskExecutors() {
  }
}
