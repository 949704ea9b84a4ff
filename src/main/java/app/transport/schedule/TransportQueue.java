package app.transport.schedule;

import android.os.SystemClock;

import com.google.android.datatransport.Event;
import com.google.android.datatransport.Transport;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.storage.QueueClock;
import app.transport.common.EventRecord;
import settings.AppSettings;

/**
 * Schedules events on a transport and keeps a token count that follows how full the queue is.
 */
public final class TransportQueue {
    public final Transport transport;
    public final ThreadPoolExecutor executor;
    public final QueueClock clock;
    public final long startTimeMillis;
    public final int maxSize;

    public final double capacity;

    public final ArrayBlockingQueue pendingQueue;
    public final double refillRate;
    public final long refillIntervalMillis;
    public long lastUpdateMillis;
    public int tokens;

    public TransportQueue(
            Transport transport,
            AppSettings settings,
            QueueClock clock) {
        this.capacity = settings.onDemandUploadRate;
        this.refillRate = settings.onDemandBackoffBase;
        // The setting is scaled by 1000. For example, 3 gives 3000 ms per token step. A value of 0
        // makes the division in getAvailableTokens throw.
        this.refillIntervalMillis = (settings.onDemandBackoffStepSeconds * 1000L);
        this.transport = transport;
        this.clock = clock;
        this.startTimeMillis = SystemClock.elapsedRealtime();
        // The capacity is truncated to an int, so 10.7 gives 10. Below 1, the ArrayBlockingQueue
        // constructor throws.
        this.maxSize = (int) capacity;
        this.pendingQueue = new ArrayBlockingQueue<>(maxSize);
        // One worker with a bounded backlog. Once pendingQueue is full, the default policy rejects
        // further submissions.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, pendingQueue);
        this.tokens = 0;
        this.lastUpdateMillis = 0;
    }

    /**
     * Raises the token count (up to 100) while the queue is full and lowers it (down to 0)
     * otherwise, by one for each elapsed interval.
     */
    public final int getAvailableTokens() {
        // The first call starts the clock, so it counts zero elapsed intervals.
        if (lastUpdateMillis == 0) {
            lastUpdateMillis = System.currentTimeMillis();
        }
        // Whole intervals since the last change. For example, 7000 ms elapsed at 3000 ms per
        // interval gives 2.
        int calculatedTokens = (int) ((System.currentTimeMillis() - (lastUpdateMillis)) / refillIntervalMillis);

        int updatedTokens =
                (pendingQueue.size() == maxSize)
                        ? Math.min(100, tokens + calculatedTokens)
                        : Math.max(0, tokens - calculatedTokens);
        // The timestamp moves only when the count changes. While the count stays at 0 or 100, time
        // keeps accumulating, and a later change can apply many intervals at once.
        if (tokens != updatedTokens) {
            tokens = updatedTokens;
            lastUpdateMillis = System.currentTimeMillis();
        }
        return updatedTokens;
    }

    /**
     * Schedules the record as an urgent event and completes the task once it has been scheduled.
     */
    public final void sendEvent(EventRecord eventRecord, TaskCompletionSource taskCompletionSource) {
        // Only events sent within two seconds of construction take the path that waits for a
        // drain.
        boolean immediate = (SystemClock.elapsedRealtime() - (startTimeMillis) < 2000L);
        transport.schedule(
                Event.ofUrgent(eventRecord.payload),
                new ScheduleResultCallback(this, taskCompletionSource, immediate, eventRecord));
    }

}
