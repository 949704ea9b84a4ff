/*
 * Holds one list row built from a VideoItemBinding, with the binding's root view as the item view.
 * The binding and the owning MediaListAdapter stay in final fields.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.VideoItemBinding;

public final class ArtistViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final VideoItemBinding binding;
    
    public final MediaListAdapter adapter;

    public ArtistViewHolder(MediaListAdapter mediaListAdapter, VideoItemBinding videoItemBinding) {
        super(videoItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = videoItemBinding;
    }
}
