/*
 * Mutable holder; songs stays null until it is set, and songCount is kept separately from it.
 */
package app.song.model;

import java.util.ArrayList;

/** An audio playlist with its songs. */
public class PlaylistInfo {
    public long id;
    public String name;
    public ArrayList<Song> songs;
    public int songCount;
}
