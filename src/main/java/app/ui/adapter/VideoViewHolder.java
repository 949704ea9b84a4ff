/*
 * Holds one list row built from a PlaylistItemBinding. The binding's root view becomes the item
 * view, and the binding and the owning MediaListAdapter stay in final fields.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.PlaylistItemBinding;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final PlaylistItemBinding binding;
    
    public final MediaListAdapter adapter;

    public VideoViewHolder(MediaListAdapter mediaListAdapter, PlaylistItemBinding playlistItemBinding) {
        super(playlistItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = playlistItemBinding;
    }
}
