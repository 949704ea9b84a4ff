/*
 * Holds one folder row for ItemAdapter in mode 1. It pairs the PlaylistItemBinding, whose root
 * view becomes the item view, with the creating adapter.
 */
package app.mediaui;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlaylistItemBinding;

public final class FolderViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final PlaylistItemBinding binding;
    public final ItemAdapter adapter;

    public FolderViewHolder( ItemAdapter adapter,  PlaylistItemBinding binding) {
        super(binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
