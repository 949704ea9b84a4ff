/*
 * Mutable record of one media item's identity, location, size, duration, thumbnail, resolution,
 * selection state and watched position; only dateModified is fixed once constructed.
 */
package app.share;

public final class MediaFile{
    public int id;
    public String name="";
    public String path="";
    public final long dateModified;
    public long size;
    public String uri;
    public boolean selected =false;
    public long duration;
    public String folder;
    public String thumbnail;
    public String resolution;
    /** Watched position in milliseconds (recent list). */
    public long lastPosition;


    public MediaFile(int id, String name, String path, long dateModified, String folder,
                     long size,String uri, long duration, String thumbnail, String resolution) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.dateModified = dateModified;
        this.folder = folder;
        this.size=size;
        this.uri=uri;
        this.duration=duration;
        this.thumbnail=thumbnail;
        this.resolution=resolution;
    }

    /**
     * dateModified is final and must be assigned, so it is 0 here; name and path keep their
     * empty-string defaults while the other strings stay null.
     */
    public MediaFile() {
        dateModified = 0;
    }
}
