/*
 * Groups events by transport context in a plain HashMap with no locking of its own, so storeEvent
 * must run under a lock held by its caller.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps scheduled events per transport context until they are uploaded; storeEvent is the critical
 * section that stores one event.
 */
public class DefaultScheduler {

    final Map<TransportContext, List<EventInternal>> pendingEvents = new HashMap<>();

    public static Object storeEvent(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        List<EventInternal> events = scheduler.pendingEvents.get(transportContext);
        // The list for a context is created on its first event; later events are appended in
        // arrival order, duplicates included.
        if (events == null) {
            events = new ArrayList<>();
            scheduler.pendingEvents.put(transportContext, events);
        }
        events.add(event);
        return null;
    }
}
