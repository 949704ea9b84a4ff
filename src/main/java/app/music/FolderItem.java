/*
 * Mutable data holder filled field by field; songCount starts at 0.
 */
package app.music;

/** A folder that holds songs. */
public class FolderItem {
    public String path;
    public String name;
    public int songCount;
}
