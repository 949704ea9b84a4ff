/*
 * Process-wide static fields with no locking. MusicService plays from songs and clears
 * footerDismissed, so replacing songs changes what the next playback uses.
 */
package global;

import java.util.ArrayList;
import java.util.List;

import app.song.model.Song;

/** Music state shared by the music tab and its footer: the queue, the last song and the background choices. */
public final class GlobalApp {
    public static List<Integer> gradientIds = new ArrayList<>();
    public static String LAST_SONG = "";
    public static List<Song> songs = new ArrayList<>();
    public static boolean footerDismissed;
    public static long currentPlaylistId = -1L;

    private GlobalApp() {
    }
}
