package app.mediaui;

import app.song.model.Song;

import java.util.ArrayList;

/**
 * Action 0 casts the adapter listener to this type, so that listener must implement it.
 */
public interface ItemActionListener {
  /**
   * The position can be -1 when the row's holder is no longer bound.
   */
  void onSongSelected(Song song, ArrayList<Song> data, int position);
  void onItemsRemoved(ArrayList<Song> items, int position);
  void onItemsUpdated(ArrayList<Song> items, int position);
}
