/*
 * Holds the views of one playlist-video item menu, with the root kept private behind getRoot.
 */
package app.views;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Rows of the playlist-video item menu (menu_plviditem). The fields are named after the action
 * their listener runs: deleteLayout gets "remove from playlist", shareLayout "delete the file" and
 * removePlaylistLayout "share" (PlayerActionListener 0, 1, 2), so each row is bound to the field
 * whose action matches its label.
 */
public final class PlaylistVideoMenuBinding {
    private final RelativeLayout root;
    public final LinearLayout playLayout;
    public final LinearLayout deleteLayout;
    public final LinearLayout shareLayout;
    public final LinearLayout removePlaylistLayout;

    public PlaylistVideoMenuBinding(RelativeLayout root, LinearLayout llDelete, LinearLayout llShare, LinearLayout llPlay, LinearLayout llRemovePlaylist, int i) {
        // Only llPlay is stored under its own name. Each of the other three parameters goes into
        // the field of the action its listener runs, so callers pass views in llDelete, llShare,
        // llPlay, llRemovePlaylist order.
        this.root = root;
        this.playLayout = llPlay;
        this.shareLayout = llDelete;
        this.removePlaylistLayout = llShare;
        this.deleteLayout = llRemovePlaylist;
    }

    public RelativeLayout getRoot() {
        return root;
    }
}
