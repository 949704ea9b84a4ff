/*
 * Holds one list row built from a VideoItemBinding, using the binding's root view as the item view
 * and keeping the binding and the owning MediaListAdapter.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.VideoItemBinding;

public final class TrackViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final VideoItemBinding binding;
    
    public final MediaListAdapter adapter;

    public TrackViewHolder(MediaListAdapter mediaListAdapter, VideoItemBinding videoItemBinding) {
        super(videoItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = videoItemBinding;
    }
}
