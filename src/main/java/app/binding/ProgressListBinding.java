/*
 * Holds a list screen's root, loading bar, list and footer, all passed in by the caller. Both
 * constructors fill the same four fields; they differ only in parameter order and in the trailing
 * int the first one accepts.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ProgressListBinding {
    public final RelativeLayout rootLayout;
    public final ProgressBar loadingBar;
    public final RecyclerView listView;
    public final LinearLayout footerLayout;

    public ProgressListBinding(RelativeLayout rootView, ProgressBar progressBar,
            RecyclerView recyclerView, LinearLayout linearLayout, int variant) {
        this.rootLayout = rootView;
        this.loadingBar = progressBar;
        this.listView = recyclerView;
        this.footerLayout = linearLayout;
    }

    /**
     * The overloads are told apart by argument count and types, so swapping the list and the bar
     * would not compile.
     */
    public ProgressListBinding(RelativeLayout rootView, RecyclerView recyclerView,
            ProgressBar progressBar, LinearLayout linearLayout) {
        this.rootLayout = rootView;
        this.listView = recyclerView;
        this.loadingBar = progressBar;
        this.footerLayout = linearLayout;
    }

}
