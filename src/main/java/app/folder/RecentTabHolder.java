/*
 * Plain final reference to a RecentFragment with no logic. The constructor stores whatever it is
 * given, null included.
 */
package app.folder;

/**
 * Holds the recent tab, for the row listeners of its list. The reference is fixed once constructed.
 */
public final class RecentTabHolder {
    public final RecentFragment fragment;

    public RecentTabHolder(RecentFragment fragment) {
        this.fragment = fragment;
    }
}
