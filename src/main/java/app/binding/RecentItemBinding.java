/*
 * Holds the seven views of one row, passed in by the caller in this order; nothing is inflated or
 * found here.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one recently played row (item_recent_list): watched time, progress and total time.
 */
public final class RecentItemBinding {
    public final RelativeLayout rootView;
    public final ProgressBar progressBar;
    public final ImageView thumbnail;
    public final ImageView removeButton;
    public final TextView title;
    public final TextView currentDuration;
    public final TextView totalDuration;

    /**
     * thumbnail and removeButton are both ImageViews, and title, currentDuration and totalDuration
     * are all TextViews. A swapped argument therefore compiles, but it puts that text or image in
     * the wrong place.
     */
    public RecentItemBinding(RelativeLayout rootView, ProgressBar progressBar, ImageView thumbnail, ImageView removeButton, TextView title, TextView currentDuration, TextView totalDuration) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.thumbnail = thumbnail;
        this.removeButton = removeButton;
        this.title = title;
        this.currentDuration = currentDuration;
        this.totalDuration = totalDuration;
    }
}
