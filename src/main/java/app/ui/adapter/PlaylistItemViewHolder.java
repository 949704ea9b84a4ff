/*
 * Holds one playlist row built from a PlaylistItemBinding. The binding's root view serves as the
 * item view, and the binding and the owning MediaListAdapter are kept in final fields.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.PlaylistItemBinding;

public final class PlaylistItemViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final PlaylistItemBinding binding;

    public final MediaListAdapter adapter;

    public PlaylistItemViewHolder(MediaListAdapter mediaListAdapter, PlaylistItemBinding playlistItemBinding) {
        super(playlistItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = playlistItemBinding;
    }
}
