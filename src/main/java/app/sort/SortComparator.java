/*
 * One Comparator over Object that switches on kind, casts both arguments to File, Song, MediaFile
 * or VideoFolder, and compares a single field. Newest-first kinds swap the arguments instead of
 * negating the result. Mixing element types with a kind throws ClassCastException.
 */
package app.sort;

import java.io.File;
import java.util.Comparator;

import app.share.MediaFile;
import app.share.VideoFolder;
import app.song.model.Song;

/**
 * The list orders, one per kind: 2 status files newest first; 4 songs by title, 5 songs oldest
 * first, 6 songs newest first; 7 videos newest first, 8 videos oldest first, 9 videos by name;
 * 10 folders newest first, 11 folders oldest first, 12 folders by name. Sort direction 1 is the
 * sort dialogs' row labelled with the first text (n_to_o, "Newest first"), so it takes 6, 7, 10.
 */
public final class SortComparator implements Comparator<Object> {
    private final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    /** For a comparator made inside another object; the owner takes no part in the order. */
    public SortComparator(Object owner, int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 2:
                // The arguments are swapped, b before a, so a larger lastModified sorts first: 200
                // and 100 end up in the order 200, 100.
                return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
            case 4:
                // Plain String comparison, so it is case-sensitive: "Zebra" sorts before "apple".
                return compareValues(((Song) a).title, ((Song) b).title);
            case 5:
                return compareValues(((Song) a).dateModified, ((Song) b).dateModified);
            case 6:
                return compareValues(((Song) b).dateModified, ((Song) a).dateModified);
            case 7:
                return Long.compare(((MediaFile) b).dateModified, ((MediaFile) a).dateModified);
            case 8:
                return Long.compare(((MediaFile) a).dateModified, ((MediaFile) b).dateModified);
            case 9:
                return compareValues(((MediaFile) a).name, ((MediaFile) b).name);
            case 10:
                // lastModified is text here, compared character by character through
                // compareValues.
                return compareValues(((VideoFolder) b).lastModified, ((VideoFolder) a).lastModified);
            case 11:
                return compareValues(((VideoFolder) a).lastModified, ((VideoFolder) b).lastModified);
            default:
                // Any kind not listed, including 1 and 3, falls through to here and is cast to
                // VideoFolder.
                return compareValues(((VideoFolder) a).name, ((VideoFolder) b).name);
        }
    }

    /** Kotlin's compareValues: nulls first, then natural order. */
    private static int compareValues(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }
}
