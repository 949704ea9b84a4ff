/*
 * Wraps a VideoItemBinding as a list row, but the item view is the binding's detailsLayout rather
 * than its root view. The binding and the owning adapter are kept alongside it.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.VideoItemBinding;

public final class DetailViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;

    public final VideoItemBinding binding;

    public final MediaListAdapter adapter;

    public DetailViewHolder(MediaListAdapter mediaListAdapter, VideoItemBinding videoItemBinding) {
        super(videoItemBinding.detailsLayout);
        this.adapter = mediaListAdapter;
        this.binding = videoItemBinding;
    }
}
