/*
 * Keeps a root layout and the RecyclerView inside it, both passed in by the caller.
 */
package app.binding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the video playlists tab (player_fragment): the root and the playlist list.
 */
public final class PlaylistBinding {
    public final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * The int argument is neither stored nor read; only the two views are kept.
     */
    public PlaylistBinding(RelativeLayout rootLayout, RecyclerView recyclerView, int i) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }
}
