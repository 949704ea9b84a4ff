/*
 * Holds one list row built from a VideoItemBinding, with its root view as the item view, and keeps
 * the binding and the owning adapter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.VideoItemBinding;

public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
    
    public final VideoItemBinding binding;
    
    public final MediaListAdapter adapter;

    public PlaylistViewHolder(MediaListAdapter mediaListAdapter, VideoItemBinding videoItemBinding) {
        super(videoItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = videoItemBinding;
    }
}
