/*
 * Bundles the video player screen, its SimpleExoPlayer and the system AudioManager, so volume code
 * reaches all three through one object.
 */
package adapter;

import android.content.Context;
import android.media.AudioManager;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.vallelia.allformat.Player.VideoPlayerActivity;

/**
 * The player's sound controls: the media stream through the AudioManager (gestures and volume
 * bar) and the player's own volume (fades).
 */
public final class PlayerControlHelper {
    public final VideoPlayerActivity activity;
    public final SimpleExoPlayer player;
    public final AudioManager audioManager;

    public PlayerControlHelper(VideoPlayerActivity activity, SimpleExoPlayer player) {
        this.activity = activity;
        this.player = player;
        // Looked up once at construction and kept for the helper's lifetime; the cast holds
        // because AUDIO_SERVICE returns an AudioManager.
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }
}
