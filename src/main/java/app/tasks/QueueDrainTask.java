/*
 * Forces an immediate highest-priority send of the queue transport's pending events on the calling
 * thread. It then signals a shared latch, so a thread waiting on it resumes once the attempt ends.
 */
package app.tasks;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.ForcedSender;

import java.util.concurrent.CountDownLatch;

import app.transport.schedule.TransportQueue;

/**
 * Sends the events pending on the queue's transport now, then releases the latch, also when the
 * send fails. kind tells which task this stands for; 14 is this drain.
 */
public final class QueueDrainTask implements Runnable {
  public final TransportQueue queue;
  public final CountDownLatch latch;
  public final int kind;

  public QueueDrainTask(TransportQueue queue, CountDownLatch latch, int kind) {
    this.queue = queue;
    this.latch = latch;
    this.kind = kind;
  }

  @Override
  public final void run() {
    try {
      ForcedSender.sendBlocking(queue.transport, Priority.HIGHEST);
    } finally {
      // Counting down in finally releases the waiter even when sendBlocking throws; that exception
      // still leaves run.
      latch.countDown();
    }
  }
}
