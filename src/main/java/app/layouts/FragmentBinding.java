/*
 * Plain holder for the folders tab's views, built by passing views that have already been found to
 * the constructor; it does no inflating or lookups of its own. All fields are final, so inflating
 * the layout again needs a new binding.
 */
package app.layouts;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the folders tab (folder_fragment): the list, the loading block and the no-data block.
 */
public final class FragmentBinding {
    public final RelativeLayout root;
    public final RecyclerView recyclerView;
    public final ProgressBar progressBar;
    public final RelativeLayout progressLayout;
    public final LinearLayout noDataLayout;

    public FragmentBinding(RelativeLayout root, RecyclerView recyclerView, ProgressBar progressBar, RelativeLayout progressLayout, LinearLayout noDataLayout, int i) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.progressBar = progressBar;
        this.progressLayout = progressLayout;
        this.noDataLayout = noDataLayout;
    }
}
