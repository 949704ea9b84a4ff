/*
 * Maps a float bar position to one of six fixed speeds by rounding to the nearest step of 0.8 and
 * clamping, then applies the speed.
 */
package listener;

import com.vallelia.allformat.Player.VideoPlayerActivity;

import k9.OnProgressChangedListener;

/**
 * Speed bar listener. The bar runs 0 to 4 in six steps of 0.8; each step is one playback speed,
 * step 1 being normal speed. The step becomes the activity's speed index, the label shows the
 * speed and the player is set to it.
 */
public final class SpeedChangeListener implements OnProgressChangedListener {
    private static final float[] SPEEDS = {0.5f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f};
    public final VideoPlayerActivity activity;

    public SpeedChangeListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(int progress, float progressFloat) {
        // 2.4 / 0.8 = 3 gives index 3, shown as 1.5X; 1.1 / 0.8 = 1.375 rounds to 1, normal speed.
        // The clamp keeps positions past either end inside the array.
        int index = Math.max(0, Math.min(SPEEDS.length - 1, Math.round(progressFloat / 0.8f)));
        activity.defaultSpeedIndex = index;
        float speed = SPEEDS[index];
        // The label is optional, but the speed index and the player speed are set either way.
        if (activity.speedText != null) {
            activity.speedText.setText(speed + "X");
        }
        activity.applyPlaybackSpeed(speed);
    }
}
