package app.share;

import java.util.ArrayList;

public final class ShareItem {
    public final ArrayList<MediaFile> entries;
    public final String displayName;
    public final String mimeType;
    public final String path;

    /**
     * The entries list always starts out new and empty, because the constructor takes no entries.
     */
    public ShareItem(String path, String mimeType, String displayName) {
        ArrayList list = new ArrayList<>();
        this.path = path;
        this.mimeType = mimeType;
        this.displayName = displayName;
        entries = list;
    }
}
