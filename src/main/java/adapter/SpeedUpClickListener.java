/*
 * Click handler that raises the activity's speed step by one and moves speedSeekBar to match. The
 * same step-to-progress mapping is used, 0.8 per step; for example, step 2 becomes 3 and sets 2.4.
 */
package adapter;

import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class SpeedUpClickListener   implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public SpeedUpClickListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(final View view) {
        // Only the upper bound is checked: at 5 or above nothing happens, while a negative step
        // would still rise by one.
        if (activity.defaultSpeedIndex < 5) {
            activity.defaultSpeedIndex += 1;
            if (activity.defaultSpeedIndex == 0) {
                activity.speedSeekBar.setProgress(0.0f);
            } else if (activity.defaultSpeedIndex == 1) {
                activity.speedSeekBar.setProgress(0.8f);
            } else if (activity.defaultSpeedIndex == 2) {
                activity.speedSeekBar.setProgress(1.6f);
            } else if (activity.defaultSpeedIndex == 3) {
                activity.speedSeekBar.setProgress(2.4f);
            } else if (activity.defaultSpeedIndex == 4) {
                activity.speedSeekBar.setProgress(3.2f);
            } else {
                activity.speedSeekBar.setProgress(4.0f);
            }
        }
    }
}
