package global;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import app.song.model.Song;

/** Music state shared by the music tab and its footer: the queue, the last song and the background choices. */
public final class GlobalApp {
    public static List<Integer> gradientIds = new ArrayList<>();
    public static SharedPreferences prefs;
    public static String LAST_SONG = "";
    public static List<Song> songs = new ArrayList<>();
    public static boolean footerDismissed;
    public static long currentPlaylistId = -1L;

    private GlobalApp() {
    }

    public static void initPrefs(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
