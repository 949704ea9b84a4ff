/*
 * Holds a screen's root, body, header and footer frames, progress bar, list, toolbar and bottom
 * bar as final fields set once by the constructor; it does no inflation or id lookup itself.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class ScreenLayoutBinding {
    public final RelativeLayout rootLayout;
    public final LinearLayout bodyLayout;
    public final FrameLayout footerFrame;
    public final FrameLayout headerFrame;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;
    public final LinearLayout bottomBar;
    /**
     * Each view is stored under the field of the same name with no null check, so a field is null
     * only if the caller passed null.
     */
    public ScreenLayoutBinding(RelativeLayout rootView, LinearLayout bodyLayout,
            FrameLayout footerFrame, FrameLayout headerFrame,
            ProgressBar progressBar, RecyclerView recyclerView,
            Toolbar toolbar, LinearLayout bottomBar, int variant) {
        this.rootLayout = rootView;
        this.bodyLayout = bodyLayout;
        this.footerFrame = footerFrame;
        this.headerFrame = headerFrame;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }
}
