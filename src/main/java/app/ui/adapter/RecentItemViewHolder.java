/*
 * Holds one inflated recently-played row. The binding's root becomes the holder's item view, and
 * the binding and its owning adapter stay reachable for the code that binds the row.
 */
package app.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.RecentItemBinding;

/**
 * Row holder of the recently played list. It keeps the adapter for its click handlers.
 */
public final class RecentItemViewHolder extends RecyclerView.ViewHolder {
    public final RecentItemBinding binding;
    public final MediaListAdapter adapter;

    public RecentItemViewHolder(MediaListAdapter mediaListAdapter, RecentItemBinding recentItemBinding) {
        super(recentItemBinding.rootView);
        this.adapter = mediaListAdapter;
        this.binding = recentItemBinding;
    }
}
