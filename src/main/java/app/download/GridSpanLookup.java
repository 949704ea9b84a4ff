/*
 * Tells a two-column GridLayoutManager how many columns each row takes, so ad and blank rows fill
 * a whole line. The int passed in says how to read owner: 0 means a StatusPicFragment, 1 a
 * WpVideoFragment, and any other value a LoadMediaTask whose fragment is a WpVideoFragment. Each
 * lookup reads the owner's layoutManager and adapter at call time, so both must be set before the
 * grid lays out.
 */
package app.download;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Cast on every lookup to the class that type names; a mismatch throws ClassCastException.
     */
    public final Object owner;
    public final int type;

    public GridSpanLookup(Object owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    // ad rows span both columns of the two-column grid
    @Override
    public final int getSpanSize(int position) {
        switch (type) {
            case 0:
                final StatusPicFragment fragment = (StatusPicFragment) owner;
                int spanSize;

                // Only when the span count is 2 do ad and blank rows (types 1 and 2) take 2 spans and
                // videos 1. Otherwise every row gets 0.
                if (fragment.layoutManager.getSpanCount() == 2) {
                    int itemViewType = fragment.adapter.getItemViewType(position);
                    // With span count 2, a video row (type 0) takes one of the two columns, while
                    // types 1 and 2 take both.
                    spanSize = itemViewType == 1 || itemViewType == 2 ? 2 : 1;
                } else {
                    spanSize = 0;
                }
                return spanSize;
            case 1:
                final WpVideoFragment fragment2 = (WpVideoFragment) owner;
                if (fragment2.layoutManager.getSpanCount() == 2) {
                    int itemViewType = fragment2.adapter.getItemViewType(position);
                    spanSize = itemViewType == 1 || itemViewType == 2 ? 2 : 1;
                } else {
                    spanSize = 0;
                }
                return spanSize;
            default:
                final LoadMediaTask task = (LoadMediaTask) owner;
                // The task's fragment is cast to WpVideoFragment, so this branch reads a video
                // fragment's grid.
                final WpVideoFragment fragment3 = (WpVideoFragment) task.fragment;
                if (fragment3.layoutManager.getSpanCount() == 2) {
                    int itemViewType = fragment3.adapter.getItemViewType(position);
                    spanSize = itemViewType == 1 || itemViewType == 2 ? 2 : 1;
                } else {
                    spanSize = 0;
                }
                return spanSize;

        }
    }
}
