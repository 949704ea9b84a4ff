/*
 * Plain final reference to a PlaylistFragment with no behaviour of its own. The constructor stores
 * whatever it is given.
 */
package app.folder;

/**
 * Holds the video playlists tab, for the row listeners of its list. The reference is fixed once constructed.
 */
public final class PlaylistTabHolder {
    public final PlaylistFragment fragment;

    public PlaylistTabHolder(PlaylistFragment fragment) {
        this.fragment = fragment;
    }
}
