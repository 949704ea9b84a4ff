/*
 * Mutable holder filled field by field; id starts at 0 until it is set.
 */
package app.share;

/** A video playlist: its row id and name. */
public class PlaylistItem {
    public int id;
    public String name;
}
