/*
 * Holds one music row for MediaListAdapter. It pairs the SelectMusicItemBinding, whose root is the
 * item view, with the owning adapter passed at creation.
 */
package app.mediaui;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MediaListAdapter;
import app.selectbinding.SelectMusicItemBinding;

public final class LinearViewHolder extends RecyclerView.ViewHolder {

    public static final int VIEW_TYPE = 0;
    public final SelectMusicItemBinding binding;
    public final MediaListAdapter adapter;

    public LinearViewHolder( MediaListAdapter owner, SelectMusicItemBinding binding) {
        super(binding.root);
        this.adapter = owner;
        this.binding = binding;

    }

}
