/*
 * Drives music playback as an Android service around one static MediaPlayer, taking the queue from
 * GlobalApp.songs and the position from PlaybackLauncher.currentIndex. Control broadcasts, track
 * completion and every start command lead to playSong. playSong reloads the player, saves the
 * index under SONGNUMBER, and then rebuilds the notification and the music tab footer. Because the
 * state is static, the static stopPlayback reaches the running service through instance, and
 * keepAlive decides whether a stop only updates the notification or ends the service. onCreate
 * must run before the control methods, since it sets up the notification manager, the channel and
 * the preferences they read.
 */
package com.vallelia.allformat.musicPlayer.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.vallelia.allformat.R;
import com.vallelia.allformat.activity.MainActivity;
import com.vallelia.allformat.musicPlayer.receiver.NotificationBroadcast;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import app.core.PlaybackLauncher;
import app.media.MediaUtils;
import app.song.model.Song;
import app.music.ui.MusicFragment;
import global.GlobalApp;
import app.player.MusicPlayerState;

/**
 * Plays GlobalApp.songs from PlaybackLauncher.currentIndex with one MediaPlayer, answers the
 * musicplayer.action.BROADCAST_* controls and the sleep timer's com.music.time_up, and keeps the
 * playback notification (id 1008) up to date.
 */
public class MusicService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Shared by every caller. It is created on the first playSong and set back to null only by
     * release, so callers test it for null first.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Assigned only in onCreate; showNotification and release rely on it having been set.
     */
    public static NotificationManager notificationManager;
    /**
     * The running service, set in onCreate and cleared in onDestroy; the static stopPlayback needs
     * it to reach the service's state.
     */
    public static MusicService instance;
    // Cleared by the notification's delete action: the next stopPlayback() also ends the service.
    public static boolean keepAlive = true;
    // Set while the audio of a video plays here, so the video player can take it back.
    public static boolean fromVideo;

    /**
     * Both the foreground notification and the plain one posted while paused use this id. Each
     * update therefore replaces the last one, and cancel removes either.
     */
    public static final int NOTIFICATION_ID = 1008;
    private static final String CHANNEL_ID = "music_playback";

    /**
     * False from the reset in playSong until prepare succeeds, and again after a stop or release;
     * playPause reads it to choose between resuming and reloading.
     */
    private boolean prepared;
    /**
     * Kept so that onDestroy unregisters the same media button receiver that onCreate registered.
     */
    private ComponentName mediaButtons;

    /**
     * Maps each registered action to its method; time_up clears keepAlive first, so stopPlayback
     * ends the service instead of leaving a notification.
     */
    private final BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("musicplayer.action.BROADCAST_PLAYPAUSE".equals(action)) {
                playPause();
            } else if ("musicplayer.action.BROADCAST_PAUSE".equals(action)) {
                pausePlayback();
            } else if ("musicplayer.action.BROADCAST_NEXT".equals(action)) {
                playNext();
            } else if ("musicplayer.action.BROADCAST_PREV".equals(action)) {
                playPrevious();
            } else if ("com.music.time_up".equals(action)) {
                keepAlive = false;
                stopPlayback();
            }
        }
    };

    // True once a song is loaded, so its position and length can be read.
    public boolean isPrepared() {
        return prepared;
    }

    public static boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Stops the current track. After the notification was dismissed (keepAlive false) the service
     * ends too.
     */
    public static void stopPlayback() {
        // prepared is cleared whether or not the player was playing, because a stopped MediaPlayer
        // must be prepared again. The next playPause then reloads through playSong.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        MusicService service = instance;
        if (service != null) {
            service.prepared = false;
            if (!keepAlive) {
                // stopForeground(true) also removes the notification before the service stops
                // itself.
                service.stopForeground(true);
                service.stopSelf();
            } else {
                // Nothing plays now, so the rebuilt notification shows Play and can be swiped
                // away.
                service.showNotification();
            }
        }
        refreshFooter();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Resetting keepAlive here means that a service started again after a dismissal does not
        // end at its first stop.
        instance = this;
        keepAlive = true;
        // playSong, playNext and onCompletion read these preferences; they are loaded here only
        // when nothing else has loaded them yet.
        if (MusicPlayerState.preferences == null) {
            MusicPlayerState.initPreferences(this);
        }
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from Android 8 (API 26); low importance keeps the frequent
        // updates silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.music_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("musicplayer.action.BROADCAST_PLAYPAUSE");
        filter.addAction("musicplayer.action.BROADCAST_PAUSE");
        filter.addAction("musicplayer.action.BROADCAST_NEXT");
        filter.addAction("musicplayer.action.BROADCAST_PREV");
        filter.addAction("com.music.time_up");
        // From Android 13 a runtime receiver must declare whether it is exported; not exported
        // limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(controlReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(controlReceiver, filter);
        }
        // Headset and other media buttons reach NotificationBroadcast through this registration.
        mediaButtons = new ComponentName(this, NotificationBroadcast.class);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).registerMediaButtonEventReceiver(mediaButtons);
    }

    /**
     * Every start plays the current song: callers start the service only when it is not running,
     * or through PlaybackLauncher on a new list.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY means the system does not recreate the service after killing it.
        playSong();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Plays GlobalApp.songs at PlaybackLauncher.currentIndex from its start.
     */
    public void playSong() {
        List<Song> songs = GlobalApp.songs;
        // A null or empty queue leaves the player, the notification and the footer unchanged.
        if (songs == null || songs.isEmpty()) {
            return;
        }
        int index = PlaybackLauncher.currentIndex;
        // currentIndex must lie in 0..size-1, or get throws; playNext and playPrevious keep it in
        // range with modulo.
        Song song = songs.get(index);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // The listener is attached once, when the player is created, and later songs reuse the
            // same player object.
            mediaPlayer.setOnCompletionListener(this);
        }
        // reset returns the player to the idle state from whatever state it was in, which
        // setDataSource requires.
        mediaPlayer.reset();
        prepared = false;
        try {
            mediaPlayer.setDataSource(this, Uri.parse(song.uri));
            // prepare is synchronous and blocks this thread. On IOException prepared stays false,
            // and neither the notification nor the footer is updated.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        prepared = true;
        mediaPlayer.start();
        MusicPlayerState.currentSongId = song.id;
        MusicPlayerState.preferences.edit().putString("SONGNUMBER", String.valueOf(index)).apply();
        // A new song brings back a mini player the user closed.
        GlobalApp.footerDismissed = false;
        showNotification();
        refreshFooter();
    }

    /**
     * Pauses a playing track, resumes a paused one, and starts the current song otherwise.
     */
    public void playPause() {
        // Playing pauses. Loaded but paused resumes at the same position. Nothing loaded (first
        // start, after a stop or after a failed prepare) reloads through playSong.
        if (isPlaying()) {
            pausePlayback();
        } else if (prepared) {
            mediaPlayer.start();
            showNotification();
            refreshFooter();
        } else {
            playSong();
        }
    }

    public void pausePlayback() {
        // When nothing plays this does nothing, so a repeated PAUSE leaves the notification as it
        // is.
        if (isPlaying()) {
            mediaPlayer.pause();
            showNotification();
            refreshFooter();
        }
    }

    public void playNext() {
        List<Song> songs = GlobalApp.songs;
        if (songs == null || songs.isEmpty()) {
            return;
        }
        // Shuffle can pick the current song again.
        if (MusicPlayerState.preferences.getBoolean("is_shuffle", false)) {
            PlaybackLauncher.currentIndex = new Random().nextInt(songs.size());
        } else {
            // Wraps at the end: with 5 songs, index 4 becomes (4 + 1) % 5 = 0.
            PlaybackLauncher.currentIndex = (PlaybackLauncher.currentIndex + 1) % songs.size();
        }
        playSong();
    }

    public void playPrevious() {
        List<Song> songs = GlobalApp.songs;
        if (songs == null || songs.isEmpty()) {
            return;
        }
        if (MusicPlayerState.preferences.getBoolean("is_shuffle", false)) {
            PlaybackLauncher.currentIndex = new Random().nextInt(songs.size());
        } else {
            // Adding size before the modulo keeps the result non-negative: with 5 songs, index 0
            // becomes (0 - 1 + 5) % 5 = 4.
            PlaybackLauncher.currentIndex = (PlaybackLauncher.currentIndex - 1 + songs.size()) % songs.size();
        }
        playSong();
    }

    /**
     * Repeat plays the same song again; otherwise the next one (or a random one with shuffle).
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (MusicPlayerState.preferences.getBoolean("is_repeat", false)) {
            playSong();
        } else {
            playNext();
        }
    }

    /**
     * Frees the player and removes the notification.
     */
    public void release() {
        // After this isPlaying reports false, and the next playSong creates a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
        refreshFooter();
    }

    @Override
    public void onDestroy() {
        // The receivers from onCreate are removed first, so no control broadcast reaches a service
        // that is being torn down.
        unregisterReceiver(controlReceiver);
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).unregisterMediaButtonEventReceiver(mediaButtons);
        stopForeground(true);
        release();
        // Once instance is cleared, a later stopPlayback only stops the player and refreshes the
        // footer.
        instance = null;
        super.onDestroy();
    }

    private PendingIntent actionIntent(String action) {
        // Every button uses request code 0, but the actions differ, so each button gets its own
        // PendingIntent; FLAG_UPDATE_CURRENT refreshes one that already exists.
        Intent intent = new Intent(this, NotificationBroadcast.class).setAction(action);
        return PendingIntent.getBroadcast(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Shows the current song with previous, play or pause, next and close (com.MUSIC.delete). While
     * playing it keeps the service in the foreground; when paused it can be swiped away, which sends
     * com.MUSIC.delete too.
     */
    private void showNotification() {
        List<Song> songs = GlobalApp.songs;
        if (songs == null || songs.isEmpty()) {
            return;
        }
        Song song = songs.get(PlaybackLauncher.currentIndex);
        // Read once, so the icon, label, action and ongoing flag all agree.
        boolean playing = isPlaying();
        Intent open = new Intent(this, MainActivity.class).putExtra("notifi", "1")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent content = PendingIntent.getActivity(this, 0, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_music_thumb)
                .setContentTitle(song.title)
                .setContentText(song.artist)
                .setContentIntent(content)
                .setDeleteIntent(actionIntent("com.MUSIC.delete"))
                .addAction(R.drawable.ic_previous, getString(R.string.music_previous), actionIntent("com.MUSIC.previous"))
                .addAction(playing ? R.drawable.ic_pause : R.drawable.ic_play,
                        getString(playing ? R.string.music_pause : R.string.music_play),
                        actionIntent(playing ? "com.MUSIC.pause" : "com.MUSIC.play"))
                .addAction(R.drawable.ic_next, getString(R.string.music_next), actionIntent("com.MUSIC.next"))
                .addAction(R.drawable.ic_close, getString(R.string.music_close), actionIntent("com.MUSIC.delete"))
                .setOngoing(playing)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        // While playing, the service is in the foreground with this notification. When paused,
        // stopForeground(false) leaves the foreground but keeps the notification, and notify
        // replaces it with the new one.
        if (playing) {
            startForeground(NOTIFICATION_ID, notification);
        } else {
            stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID, notification);
        }
    }

    private static void refreshFooter() {
        MusicFragment fragment = MediaUtils.musicFragment;
        if (fragment != null) {
            // The footer is shown again only if the user has not closed it and the fragment has a
            // view; the song text and play icon are updated in either case.
            if (!GlobalApp.footerDismissed && fragment.getView() != null) {
                MusicFragment.footerLayout.setVisibility(View.VISIBLE);
            }
            fragment.updateFooter(PlaybackLauncher.currentIndex);
            fragment.updatePlayPauseIcon();
        }
    }
}
