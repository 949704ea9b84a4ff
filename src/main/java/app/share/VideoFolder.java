/*
 * Groups videos under one folder: the name, path and last-modified text are fixed at construction.
 * The entries list is final but can still be added to afterwards.
 */
package app.share;

import java.util.ArrayList;

public final class VideoFolder {
    public final ArrayList<MediaFile> entries;
    public final String lastModified;
    public final String folderPath;
    public final String name;

    /**
     * The entries list always starts out new and empty, because the constructor takes no entries.
     */
    public VideoFolder(String name, String folderPath, String lastModified) {
        ArrayList list = new ArrayList<>();
        this.name = name;
        this.folderPath = folderPath;
        this.lastModified = lastModified;
        entries = list;
    }
}
