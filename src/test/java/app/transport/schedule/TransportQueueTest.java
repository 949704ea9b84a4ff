/*
 * Checks the token count of a queue that has room for 2 and refills once a second.
 */
package app.transport.schedule;

import static org.junit.Assert.assertEquals;

import app.storage.QueueClock;
import common.SessionConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.AppSettings;
import settings.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class TransportQueueTest {

  @Test public void tokensRiseWhileTheQueueIsFullAndFallOtherwise() {
    AppSettings settings = new AppSettings(0, new SessionConfig(8), new FeatureFlags(true, false, false), 2, 1.2, 1);
    TransportQueue queue = new TransportQueue(null, settings, new QueueClock());
    assertEquals(2, queue.maxSize);
    assertEquals(1000, queue.refillIntervalMillis);
    assertEquals(0, queue.getAvailableTokens());

    queue.pendingQueue.add("first");
    queue.pendingQueue.add("second");
    queue.lastUpdateMillis -= 3500;  // three whole intervals ago
    // The queue is full, so 3500 ms gives one token per whole interval, which is 3.
    assertEquals(3, queue.getAvailableTokens());
    queue.lastUpdateMillis -= 500_000;
    // Tokens stop at 100 however long the queue stays full.
    assertEquals(100, queue.getAvailableTokens());

    queue.pendingQueue.clear();
    queue.lastUpdateMillis -= 2500;
    // Once the queue is empty, two whole intervals take two tokens away.
    assertEquals(98, queue.getAvailableTokens());
  }
}
