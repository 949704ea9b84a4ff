/*
 * Click handler that lowers the activity's speed step by one and moves speedSeekBar to match.
 * Steps 0 to 5 map to progress values 0.8 apart, from 0.0 up to 4.0; for example, step 3 becomes 2
 * and sets 1.6.
 */
package adapter;

import android.view.View;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class SpeedDownClickListener implements View.OnClickListener {

    public final VideoPlayerActivity activity;

    public SpeedDownClickListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public void onClick(final View view) {
        // Nothing happens at step 0 or at any value outside 1 to 5, so the step never drops below
        // 0.
        if (activity.defaultSpeedIndex > 0 && activity.defaultSpeedIndex <= 5) {
            activity.defaultSpeedIndex -= 1;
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
