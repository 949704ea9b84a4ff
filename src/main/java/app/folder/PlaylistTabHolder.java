package app.folder;

/**
 * Holds the video playlists tab, for the row listeners of its list. The reference is fixed once constructed.
 */
public final class AdapterHolder {
    public final PlaylistFragment adapter;

    public AdapterHolder(PlaylistFragment adapter) {
        this.adapter = adapter;
    }
}
