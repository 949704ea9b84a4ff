/*
 * Holds one row of MediaListAdapter. It pairs the ItemBinding, whose getRoot view becomes the item
 * view, with the owning adapter.
 */
package app.mediaui;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.itembinding.ItemBinding;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public final MediaListAdapter adapter;
    public static final int VIEW_TYPE = 0;

    public ItemViewHolder( MediaListAdapter owner, ItemBinding binding){
        super(binding.getRoot());
        this.adapter = owner;
        this.binding = binding;
    }
}
