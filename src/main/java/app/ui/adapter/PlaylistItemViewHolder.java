package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.ListItemBinding;

/**
 * Row holder built on the ListItemBinding root view. It keeps the adapter for its click handlers.
 */
public final class PlaylistItemViewHolder extends RecyclerView.ViewHolder {
    public static final int VIEW_TYPE = 0;
    
    public final ListItemBinding item;

    public final MediaListAdapter owner;

    public PlaylistItemViewHolder(MediaListAdapter mediaListAdapter, ListItemBinding listItemBinding) {
        super(listItemBinding.rootView);
        this.owner = mediaListAdapter;
        this.item = listItemBinding;
    }
}
