/*
 * RecyclerView holder for playlist rows. It keeps its owning MediaListAdapter and the
 * PlaylistItemBinding whose root view becomes the item view.
 */
package app.mediaui;

import adapter.MediaListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.PlaylistItemBinding;

public final class SongItemHolder extends RecyclerView.ViewHolder {
	public final MediaListAdapter adapter;
  public final PlaylistItemBinding binding;

  public static final int TYPE_ITEM = 0;

  public SongItemHolder(MediaListAdapter mediaListAdapter, PlaylistItemBinding playlistItemBinding) {
    super(playlistItemBinding.rootView);
    this.adapter = mediaListAdapter;
    this.binding = playlistItemBinding;
}




}
