/*
 * A plain holder of eleven views, filled only through the constructor in declaration order; every
 * field is final.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The song selection screen (activity_select_music). titleText shows the selection count;
 * playButton selects every song and nextButton, shown when all are selected, clears them.
 */
public final class SelectMusicBinding {
    public final RelativeLayout rootView;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final ImageView playButton;
    public final ImageView nextButton;
    public final ImageView deleteButton;
    public final ImageView playlistButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final LinearLayout exitAdTxt;
    public final FrameLayout frame;

    /**
     * playButton, nextButton, deleteButton and playlistButton are four ImageViews in a row, and
     * there are two TextView-free pairs of the same layout type. Their order is the only guard
     * against binding one button to another's field.
     */
    public SelectMusicBinding(RelativeLayout rootView, Toolbar toolbar, TextView titleText, ImageView playButton,
            ImageView nextButton, ImageView deleteButton, ImageView playlistButton, ProgressBar progressBar,
            RecyclerView recyclerView, LinearLayout exitAdTxt, FrameLayout frame) {
        // Only references are stored, so the binding is only as current as the inflation that
        // produced these views.
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.deleteButton = deleteButton;
        this.playlistButton = playlistButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.exitAdTxt = exitAdTxt;
        this.frame = frame;
    }
}
