package app.mediaui;

import app.model.PlaylistInfo;

public interface PlaylistSelectListener {
  /**
   * Receives the playlist the user picked from a list.
   */
  void onPlaylistSelected(PlaylistInfo playlist);
}
