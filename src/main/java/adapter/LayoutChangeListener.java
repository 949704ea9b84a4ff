/*
 * Resizes the volume and brightness gesture bars whenever the watched view's bounds change, then
 * seeds both bars. Volume is seeded from the current music stream level, and brightness from a
 * fixed half level that is also applied to the screen.
 */
package adapter;

import android.media.AudioManager;
import android.view.View;
import android.widget.ProgressBar;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final VideoPlayerActivity activity;

    public LayoutChangeListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout callbacks with unchanged bounds are ignored, so the bars are not reset on every
        // relayout.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            // Both bars get a max of 75% of the shorter side; for example, 1080×2340 gives 810.
            // The gesture listener divides by this value, stored in gestureBarMax.
            int barMax = (int) (Math.min(right - left, bottom - top) * 0.75f);
            activity.gestureBarMax = barMax;
            activity.volumeBar.setMax(barMax);
            activity.brightnessBar.setMax(barMax);
            // While controlHelper is null the volume bar keeps its old progress, even though its
            // max has just changed.
            if (activity.controlHelper != null) {
                ProgressBar volumeBar = activity.volumeBar;
                float max = volumeBar.getMax();
                // Progress is the stream fraction times the bar max: level 7 of 15 with a max of
                // 810 gives 378.
                volumeBar.setProgress((int) ((float) activity.controlHelper.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / activity.controlHelper.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * max));
            }
            // brightness always starts at half
            float brightness = 0.0f;
            if (0.0f < 0.5) {
                brightness = 0.5f;
            }
            // If applying the brightness throws, the handler retries with 0.5 and puts the bar at
            // half of its max.
            try {
                activity.setScreenBrightness(brightness);
                activity.brightnessBar.setProgress((int) (brightness * barMax));
            } catch (Exception e) {
                e.printStackTrace();
                activity.setScreenBrightness(0.5f);
                ProgressBar brightnessBar = activity.brightnessBar;
                brightnessBar.setProgress(brightnessBar.getMax() / 2);
            }
        }
    }
}
