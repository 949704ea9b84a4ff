/*
 * Tells a GridLayoutManager how many columns each adapter position takes, for a FolderFragment
 * grid (type 0) or a VideoListFragment grid (any other type). It asks the fragment's adapter for
 * the position's view type and returns either the full span count or 1. The fragment is cast to
 * the class that type implies, and the cast runs only when the span count matches, so a mismatched
 * pair can go unnoticed until then.
 */
package app.folder;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import adapter.MediaListAdapter;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final int type;
    public final GridLayoutManager layoutManager;
    public final Fragment fragment;

    public GridSpanSizeLookup(GridLayoutManager gridLayoutManager, Fragment fragment, int type) {
        this.type = type;
        this.layoutManager = gridLayoutManager;
        this.fragment = fragment;
    }

    // Header-type rows (view types 1 and 2) span the full grid width.
    @Override
    public final int getSpanSize(int position) {
        // Stays null when the fragment has no adapter yet, and a null view type falls through to a
        // span of 1.
        Integer viewType = null;
        int spanSize = 1;
        switch (this.type) {
            case 0:
                // Headers are widened only when the span count is 3 here, or 2 in the other
                // branch. Otherwise every position takes one span.
                if (this.layoutManager.getSpanCount() == 3) {
                    MediaListAdapter adapter = ((FolderFragment) this.fragment).adapter;
                    if (adapter != null) {
                        viewType = adapter.getItemViewType(position);
                    }
                    // Example: with span count 3, view type 2 at position 0 returns 3, and view
                    // type 0 returns 1.
                    if (viewType != null && viewType.intValue() == 1 || viewType != null && viewType.intValue() == 2) {
                        spanSize = 3;
                    }
                }
                return spanSize;
            default:
                // Any type other than 0 must come with a VideoListFragment. With span count 2, a
                // header row returns 2.
                if (this.layoutManager.getSpanCount() == 2) {
                    MediaListAdapter adapter = ((VideoListFragment) this.fragment).adapter;
                    if (adapter != null) {
                        viewType = adapter.getItemViewType(position);
                    }
                    if (viewType != null && viewType.intValue() == 1 || viewType != null && viewType.intValue() == 2) {
                        spanSize = 2;
                    }
                }
                return spanSize;
        }
    }
}
