package adapter;

import android.media.AudioManager;

import com.vallelia.allformat.Player.VideoPlayerActivity;
import com.vallelia.allformat.R;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final VideoPlayerActivity activity;

    public AudioFocusListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        // Only a loss of focus (a negative change) pauses; a gain leaves playback as it is.
        if (focusChange < 0 && activity.player != null) {
            if ((activity.player.getPlayWhenReady())) {
                activity.player.setPlayWhenReady(false);
                activity.playPauseButton.setImageResource(R.drawable.ic_play);
            }
        }
    }
}
