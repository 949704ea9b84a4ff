/*
 * Static holder of playback state shared across the app. preferences stays null until init or
 * initPreferences runs. Only init also creates instance.
 */
package app.player;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** What the music player is doing now: current song, pause and queue flags, and the player's preferences. */
public final class MusicPlayerState {
    /** Set once by init; null until the player has been set up. */
    public static MusicPlayerState instance;
    public static SharedPreferences preferences;
    /**
     * Starts at -1 until a song id is stored.
     */
    public static long currentSongId = -1L;
    public static boolean paused;
    public static boolean isQueueActive;

    private MusicPlayerState() {
    }

    public static void init(Context context) {
        initPreferences(context);
        instance = new MusicPlayerState();
    }

    public static void initPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for all running services and compares full class names, so serviceClassName must be
        // fully qualified. On newer Android versions the system returns only the caller's own
        // services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
