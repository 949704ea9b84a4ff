/*
 * Plain mutable record that DownloadDao fills from, and writes to, one WpDlData row.
 */
package app.database;

/** A saved WhatsApp status: one row of table WpDlData (name is column title, type is column show: 0 image, 1 video). */
public class SavedMediaItem {
    public int id;
    public String name;
    public String path;
    public int type;
}
