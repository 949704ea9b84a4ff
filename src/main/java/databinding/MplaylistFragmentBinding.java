/*
 * Holds the four views of the playlist list screen as public fields, handed in by whoever inflated
 * the layout; it does no lookup or inflation itself.
 */
package databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** The views of mplaylist_fragment: the list, its progress bar and the empty-list text. */
public final class MplaylistFragmentBinding {
    public final RelativeLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView emptyView;

    public MplaylistFragmentBinding(RelativeLayout rootLayout, ProgressBar progressBar, RecyclerView recyclerView,
            TextView emptyView) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }
}
