/*
 * Reads and writes fetch state under fixed preference keys, each access inside one lock so readers
 * and writers never interleave. Writes use apply, so they reach disk in the background.
 */
package b7;

import android.content.SharedPreferences;

import java.util.Date;

/**
 * The fetch state kept in the preferences: last fetch time and status, and the time until which
 * fetches are throttled.
 */
public class ConfigMetadataStore {

    /** The stored fetch time of a client that has never fetched. */
    public static final Date NO_FETCH_TIME = new Date(-1L);

    public final SharedPreferences preferences;
    public final Object lock = new Object();

    public ConfigMetadataStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public ThrottleMetadata getThrottleMetadata() {
        synchronized (lock) {
            // A missing key reads as -1, one millisecond before the epoch, so a store that was
            // never throttled reports an end time already past.
            return new ThrottleMetadata(new Date(preferences.getLong("backoff_end_time_in_millis", -1L)));
        }
    }

    /** Throttles fetches until the given time. */
    void setThrottleEndTime(Date throttleEndTime) {
        synchronized (lock) {
            preferences.edit().putLong("backoff_end_time_in_millis", throttleEndTime.getTime()).apply();
        }
    }

    public void markFetchThrottled() {
        synchronized (lock) {
            // Status 2 marks a throttled fetch and 1 a failed one, both under the same
            // last_fetch_status key.
            preferences.edit().putInt("last_fetch_status", 2).apply();
        }
    }

    public void markFetchFailed() {
        synchronized (lock) {
            preferences.edit().putInt("last_fetch_status", 1).apply();
        }
    }

    public static final class ThrottleMetadata {
        public final Date throttleEndTime;

        ThrottleMetadata(Date throttleEndTime) {
            this.throttleEndTime = throttleEndTime;
        }
    }
}
