/*
 * play puts the queue in GlobalApp.songs, records the index both here and in preferences under
 * SONGNUMBER, and then starts MusicService.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import com.vallelia.allformat.musicPlayer.service.MusicService;

import java.util.ArrayList;

import app.player.MusicPlayerState;
import app.song.model.Song;
import global.GlobalApp;

/** Starts the music service on a list of songs at one index. */
public final class PlaybackLauncher {
    /** Index of the current song in GlobalApp.songs. */
    public static int currentIndex;

    private PlaybackLauncher() {
    }

    public static void play(Context context, ArrayList<Song> songs, int index) {
        GlobalApp.songs = songs;
        currentIndex = index;
        // The preferences are set up on first use, so the write below has an object to write to.
        if (MusicPlayerState.preferences == null) {
            MusicPlayerState.initPreferences(context);
        }
        // The index is stored as a string. apply writes to disk asynchronously, but in-memory
        // reads see the new value at once.
        MusicPlayerState.preferences.edit().putString("SONGNUMBER", String.valueOf(index)).apply();
        // If the service is already running, the system hands this intent to that running
        // instance.
        context.startService(new Intent(context, MusicService.class));
    }
}
