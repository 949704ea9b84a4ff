package com.onesignal;

import java.util.ArrayList;
import java.util.List;

import tracking.TrackedEntry;

/**
 * A tracker of entries; c gives them.
 */
public class e_2 {

    public final ArrayList<TrackedEntry> entries = new ArrayList<>();

    public List<TrackedEntry> c() {
        return entries;
    }
}
