/*
 * Static helpers only: logEvent sends one event to Firebase Analytics, and the two builders just
 * concatenate their arguments.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Analytics event helpers, and the string joins that build event names and queries.
 */
public class Analytics {
    public static void logEvent(FirebaseAnalytics analytics, String name, String param) {
        Bundle bundle = new Bundle();
        // Every event carries its value under the single key "event".
        bundle.putString("event", param);
        analytics.logEvent(name, bundle);
    }

    public static String buildEventName(String prefix, String tag) {
        return prefix + tag;
    }

    public static String buildQuery(String start, int first, String middle, int second) {
        // Ints are written in decimal with no padding: ("a", 1, "b", 2) gives "a1b2".
        return start + first + middle + second;
    }
}
