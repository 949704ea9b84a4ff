/*
 * Settles the caller's task from the transport's scheduling result. A failure becomes the task's
 * exception; otherwise the task completes with the original event record. For urgent events, a
 * QueueDrainTask is first started on a new thread, and the caller blocks for up to two seconds
 * waiting on the latch. The trySet calls leave an already settled task unchanged.
 */
package app.transport.schedule;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.tasks.QueueDrainTask;
import app.transport.common.EventRecord;
import app.transport.common.TaskExecutors;

/**
 * Completes the caller's {@link TaskCompletionSource} once the transport has scheduled the event.
 */
public final class ScheduleResultCallback implements TransportScheduleCallback {

  public final TransportQueue owner;
  public final TaskCompletionSource taskSource;
  public final boolean urgent;
  public final EventRecord payload;

  public ScheduleResultCallback(
      TransportQueue owner,
      TaskCompletionSource taskSource,
      boolean urgent,
      EventRecord payload) {
    this.owner = owner;
    this.taskSource = taskSource;
    this.urgent = urgent;
    this.payload = payload;
  }

  @Override
  public final void onSchedule(Exception error) {
    TaskCompletionSource source = taskSource;
    TransportQueue queue = owner;
    if (error != null) {
      source.trySetException(error);
      return;
    }
    if (urgent) {
      // Run the drain on its own thread and wait up to two seconds for it, uninterruptibly
      CountDownLatch latch = new CountDownLatch(1);
      new Thread(new QueueDrainTask(queue, latch, 14)).start();
      ExecutorService executor = TaskExecutors.executor;
      boolean interrupted = false;
      try {
        long remainingNanos = TimeUnit.SECONDS.toNanos(2L);
        long deadline = System.nanoTime() + remainingNanos;
        while (true) {
          try {
            // await returns false on timeout, and that result is ignored, so the task completes
            // anyway after two seconds.
            latch.await(remainingNanos, TimeUnit.NANOSECONDS);
            break;
          } catch (InterruptedException e) {
            interrupted = true;
            // After an interrupt the wait resumes with only the time left before the fixed
            // deadline. A negative remainder makes await return at once.
            remainingNanos = deadline - System.nanoTime();
          }
        }
      } finally {
        if (interrupted) {
          // The interrupt flag is restored so code further up the stack still sees it.
          Thread.currentThread().interrupt();
        }
      }
    }
    source.trySetResult(payload);
  }
}
