/*
 * RecyclerView holder for song rows. It keeps its MediaListAdapter and an ItemBinding whose root
 * is the item view; ActionClickListener action 0 reads its current adapter position.
 */
package app.mediaui;

import adapter.MediaListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.itembinding.ItemBinding;

public final class VideoItemHolder extends RecyclerView.ViewHolder {
	public final MediaListAdapter adapter;
  public final ItemBinding binding;
public static final int TYPE_ITEM = 0;
  public VideoItemHolder(MediaListAdapter mediaListAdapter, ItemBinding itemBinding) {
    super(itemBinding.getRoot());
    this.adapter = mediaListAdapter;
    this.binding = itemBinding;
}
}
