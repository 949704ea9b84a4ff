/*
 * Mutable artist record; trackCount is text that is shown with a suffix.
 */
package songmodels;

/** An artist of the music library. */
public class ArtistItem {
    public long id;
    public String name;
    public String trackCount;
}
