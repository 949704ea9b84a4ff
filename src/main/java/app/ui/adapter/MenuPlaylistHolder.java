/*
 * Holds one inflated playlist-picker row. The binding's root becomes the holder's item view, and
 * the binding and its owning adapter stay reachable for the code that binds the row.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.menubinding.MenuPlaylistBinding;

/**
 * Row holder of the add-to-playlist picker. It keeps the adapter for its click handler.
 */
public final class MenuPlaylistHolder extends RecyclerView.ViewHolder {
    public final MenuPlaylistBinding binding;
    public final MediaListAdapter adapter;

    public MenuPlaylistHolder(MediaListAdapter mediaListAdapter, MenuPlaylistBinding menuPlaylistBinding) {
        super(menuPlaylistBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = menuPlaylistBinding;
    }
}
