/*
 * Mutable holder filled field by field from a MediaStore row; dateModified and uri are kept as
 * text, while ids, sizes and duration are numbers.
 */
package app.song.model;

/** One audio track as read from MediaStore. */
public class Song {
    public long id;
    public String title;
    public String album;
    public String artist;
    public String path;
    public long albumId;
    /** Milliseconds. */
    public long duration;
    public long size;
    public String dateModified;
    public String uri;
    public boolean selected;
}
