/*
 * Holds a playlist row for MediaListAdapter. It pairs the PlaylistItemBinding, whose root view
 * becomes the item view, with the owning adapter.
 */
package app.mediaui;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.binding.PlaylistItemBinding;

public final class RowViewHolder extends RecyclerView.ViewHolder {
    public final PlaylistItemBinding binding;
    public final MediaListAdapter adapter;

    public RowViewHolder( MediaListAdapter owner, PlaylistItemBinding binding) {
        super(binding.rootView);
        this.adapter = owner;
        this.binding = binding;
    }
}
