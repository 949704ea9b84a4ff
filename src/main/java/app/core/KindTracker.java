/*
 * Adds only an int kind, fixed at construction, to the EntryTracker it extends.
 */
package app.core;

/**
 * A tracker of the given kind, kept by a ValueHolder of kind 5 under this class's name.
 */
public final class KindTracker extends com.onesignal.EntryTracker {
    public final int kind;

    public KindTracker(int kind) {
        this.kind = kind;
    }
}
