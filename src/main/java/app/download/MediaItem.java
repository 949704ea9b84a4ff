package app.download;

import android.net.Uri;

/**
 * One status entry. The uri field is set only for entries listed through a document tree.
 */
public final class MediaItem {
    /**
     * The file path or content URI string of the file.
     */
    public String path;

    /**
     * The file name.
     */
    public String name;

    /**
     * The content URI of the file.
     */
    public Uri uri;

}
