/*
 * Keeps a mutable list of tracked entries; getEntries hands back that same list, not a copy.
 */
package com.onesignal;

import java.util.ArrayList;
import java.util.List;

import tracking.TrackedEntry;

/**
 * A tracker of entries; getEntries gives them.
 */
public class EntryTracker {

    public final ArrayList<TrackedEntry> entries = new ArrayList<>();

    public List<TrackedEntry> getEntries() {
        return entries;
    }
}
