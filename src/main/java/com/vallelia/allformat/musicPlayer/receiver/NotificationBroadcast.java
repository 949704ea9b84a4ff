/*
 * Turns media-button key events and notification action intents into the player's own broadcasts,
 * or into shutting down the music service. Each call first starts MusicService if it is not
 * running and loads the shared MusicPlayerState preferences if they are null, because the receiver
 * can run in a process where neither exists. The stop paths clear the shuffle and repeat flags in
 * those preferences, cancel the player notification and stop the service. Play, pause, next and
 * previous are sent on as musicplayer.action broadcasts. It also reads and sets MusicService's
 * static notification manager and keepAlive flag.
 */
package com.vallelia.allformat.musicPlayer.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.vallelia.allformat.musicPlayer.service.MusicService;

import app.player.MusicPlayerState;

/**
 * Receives media button and notification actions and forwards them to the music service.
 */

public class NotificationBroadcast extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The service is started before the action is checked, so a stop request on a stopped
        // player first starts the service and then stops it again.
        if (!MusicPlayerState.isServiceRunning(context, MusicService.class.getName())) {
            Intent serviceIntent = new Intent(context, MusicService.class);
            context.startService(serviceIntent);
        }
        if (MusicPlayerState.preferences == null) {
            MusicPlayerState.initPreferences(context);
        }
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
            // A media-button intent that carries no key event is handled as a full stop.
            if (event == null) {
                try {
                    // commit writes the two flags at once; a failure is only printed, so the
                    // notification cancel and the service stop still run.
                    SharedPreferences.Editor editor = MusicPlayerState.preferences.edit();
                    editor.putBoolean("is_shuffle", false);
                    editor.putBoolean("is_repeat", false);
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The manager is obtained here when the service has not set it yet
                if (MusicService.notificationManager == null) {
                    MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                }
                MusicService.notificationManager.cancel(MusicService.NOTIFICATION_ID);
                context.stopService(new Intent(context, MusicService.class));
            } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (event.getKeyCode()) {
                    // The wired-headset hook button falls through to play/pause, so its single
                    // button toggles playback.
                    case KeyEvent.KEYCODE_HEADSETHOOK:
                    case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                        context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PLAYPAUSE"));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_STOP:
                        try {
                            // Same flag reset as the event-less stop above.
                            SharedPreferences.Editor editor = MusicPlayerState.preferences.edit();
                            editor.putBoolean("is_shuffle", false);
                            editor.putBoolean("is_repeat", false);
                            editor.commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (MusicService.notificationManager == null) {
                            MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            MusicService.notificationManager.cancel(MusicService.NOTIFICATION_ID);
                        }
                        context.stopService(new Intent(context, MusicService.class));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_NEXT:
                        // Next and previous from hardware keys send the same broadcasts as the
                        // matching notification buttons further down.
                        context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_NEXT"));
                        break;
                    case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PREV"));
                        break;
                }
            }
        } else if (intent.getAction().equals("com.MUSIC.play")) {
            // The notification's play action sends the play/pause toggle rather than a separate
            // play broadcast, while pause has its own broadcast.
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PLAYPAUSE"));
        } else if (intent.getAction().equals("com.MUSIC.pause")) {
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PAUSE"));
        } else if (intent.getAction().equals("com.MUSIC.next")) {
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_NEXT"));
        } else if (intent.getAction().equals("com.MUSIC.delete")) {
            MusicService.keepAlive = false;
            if (MusicPlayerState.preferences == null) {
                MusicPlayerState.initPreferences(context);
            }
            try {
                // Dismissing the notification clears shuffle and repeat in the same way as the
                // key-based stop paths.
                SharedPreferences.Editor editor = MusicPlayerState.preferences.edit();
                editor.putBoolean("is_shuffle", false);
                editor.putBoolean("is_repeat", false);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (MusicService.notificationManager == null)
                MusicService.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // keepAlive is false, so stopping playback also ends the service.
            MusicService.stopPlayback();
        } else if (intent.getAction().equals("com.MUSIC.audioplayer")) {
            // No action for this notification tap
        } else if (intent.getAction().equals("com.MUSIC.previous")) {
            context.sendBroadcast(new Intent("musicplayer.action.BROADCAST_PREV"));
        }

    }
}
