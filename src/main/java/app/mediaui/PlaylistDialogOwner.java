/*
 * Callback from a song row to its screen; it passes the tapped song, the full list and the row's
 * index.
 */
package app.mediaui;

import java.util.ArrayList;

import app.song.model.Song;

/**
 * The all-songs screen as seen by its rows: a tap plays the list from that row.
 */
public interface PlaylistDialogOwner {
    void playSong(Song song, ArrayList<Song> songs, int position);
}
