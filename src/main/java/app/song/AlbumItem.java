/*
 * Mutable holder filled field by field; songCount starts at 0.
 */
package app.song;

/** An album of the music library. */
public class AlbumItem {
    public long id;
    public String name;
    public int songCount;
}
