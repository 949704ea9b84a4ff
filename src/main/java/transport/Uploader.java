/*
 * Two unsynchronized tables that a caller updates under its own lock: events still awaiting
 * upload, and the dropped-event total for each log source. Both methods return null.
 */
package transport;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Upload bookkeeping run as critical sections: markUploaded marks uploaded events done,
 * addDroppedCounts adds the counts of events each log source dropped.
 */
public class Uploader {

    final Set<Object> pendingEvents = new HashSet<>();
    final Map<Object, Integer> droppedCounts = new HashMap<>();

    public static Object markUploaded(Uploader uploader, Iterable<?> events) {
        for (Object event : events) {
            // Removing an event that is absent does nothing.
            uploader.pendingEvents.remove(event);
        }
        return null;
    }

    public static Object addDroppedCounts(Uploader uploader, Map<?, ?> counts) {
        for (Map.Entry<?, ?> entry : counts.entrySet()) {
            Integer count = uploader.droppedCounts.get(entry.getKey());
            // A missing key starts at 0; an existing 3 plus 2 gives 5.
            uploader.droppedCounts.put(entry.getKey(), (count == null ? 0 : count) + ((Number) entry.getValue()).intValue());
        }
        return null;
    }
}
