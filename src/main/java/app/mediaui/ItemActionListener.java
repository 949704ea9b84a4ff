/*
 * Callbacks a song list raises for an item menu, a selection or playback, each given a song list
 * and a position.
 */
package app.mediaui;

import app.song.model.Song;

import java.util.ArrayList;

public interface ItemActionListener {
  /**
   * ActionClickListener action 0 calls this with the adapter's items and the holder's current
   * adapter position.
   */
  void showSongMenu(Song song, ArrayList<Song> data, int position);
  void openSelection(ArrayList<Song> items, int position);
  void playSongAt(ArrayList<Song> items, int position);
}
