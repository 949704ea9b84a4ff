package com.vallelia.allformat.musicPlayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.allformat.musicPlayer.service.MusicService;

import app.player.MusicPlayerState;

/**
 * Sends the sleep timer "time up" broadcast when the timer is on and the music service is running.
 */

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The alarm can wake a process the music screens never set up.
        if (MusicPlayerState.preferences == null) {
            MusicPlayerState.initPreferences(context);
        }
        // The flag is stored as the string "true" or "false". A missing key counts as "false", so
        // no broadcast is sent.
        if (MusicPlayerState.preferences.getString("sleeptimer", "false").equals("true")) {
            // With no running music service there is nothing to stop, so the alarm is dropped.
            if (MusicPlayerState.isServiceRunning(context, MusicService.class.getName()))
                context.sendBroadcast(new Intent("com.music.time_up"));
        }
    }
}
