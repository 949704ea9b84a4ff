/*
 * Single callback that is handed a chosen PlaylistInfo.
 */
package app.mediaui;

import app.song.model.PlaylistInfo;

public interface PlaylistSelectListener {
  void onPlaylistSelected(PlaylistInfo playlist);
}
