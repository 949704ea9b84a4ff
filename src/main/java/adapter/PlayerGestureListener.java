/*
 * Turns touches on the player surface into seeking, volume and brightness changes, and showing or
 * hiding the controls. onTouch feeds each event to a GestureDetector built around this listener,
 * so onScroll, onDoubleTap and onSingleTapConfirmed are called from there. While a drag runs,
 * onScroll changes only a preview: the seek text and seek bar, or a volume or brightness bar.
 * Three flags fix which kind of drag it is. When the finger lifts, onTouch commits any seek,
 * resets the flags and schedules the overlays to hide.
 */
package adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.share.ShareHelper;
import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final VideoPlayerActivity activity;
    /**
     * Signed distance in ms from the current position to seekTarget after clamping. It starts at
     * -1 before any swipe.
     */
    public float seekDelta = -1f;
    /**
     * Position in ms that onTouch passes to seekTo when the finger lifts. It stays -1 until a
     * horizontal swipe sets it.
     */
    public float seekTarget  = -1f;
    /**
     * Set by every scroll branch. onTouch acts on ACTION_UP only while it is true, so taps and
     * double taps commit no seek and do not hide the bars.
     */
    public boolean gestureActive;
    /**
     * Set once a vertical drag starts, so the same drag cannot turn into a seek even if it later
     * moves sideways.
     */
    public boolean scrollLocked;
    /**
     * Set once a horizontal drag starts, so the same drag cannot turn into a volume or brightness
     * change.
     */
    public boolean horizontalScroll;

    public PlayerGestureListener(Context context, VideoPlayerActivity activity) {
        this.gestureDetector = new GestureDetector(context, this);
        // With long press on, a finger held still would stop later scroll callbacks for that
        // touch.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.activity = activity;
    }

    // direction 1 seeks backward, 2 seeks forward
    public final void seekBy(int direction, float seekAmount) {
        // seekAmount is the finger's distance in pixels from the down point, not the step since
        // the last event. The player has not moved yet, so each call rebuilds the preview from the
        // same starting position.
        long duration = activity.player.getDuration();
        long currentPosition = activity.player.getCurrentPosition();
        if (direction == 1 || direction == 2) {
            // For durations of 60 s (60000 ms) or less, a full-width swipe spans the whole duration.
            if (duration <= 60000) {
                // For example, a 30000 ms video with a 540 px swipe on a 1080 px container gives a
                // delta of 15000 ms.
                this.seekDelta = (((float) duration) * seekAmount) / ((float) activity.mainContainer.getWidth());
            } else {
                // Longer videos cap a full-width swipe at 60 s: 540 px on a 1080 px container
                // gives 60000 × 540 / 1080 = 30000 ms.
                this.seekDelta = (60000.0f * seekAmount) / ((float) activity.mainContainer.getWidth());
            }
            if (direction == 1) {
                this.seekDelta *= -1.0f;
            }
            this.seekTarget = ((float) currentPosition) + this.seekDelta;
            // The target is clamped to the range 0 to duration. The delta is then recomputed, so
            // the shown offset is the one that can be reached: from 5000 ms, a 15000 ms backward
            // swipe shows a 5000 ms offset.
            if (this.seekTarget < 0.0f) {
                this.seekTarget = 0.0f;
            } else if (this.seekTarget > ((float) duration)) {
                this.seekTarget = (float) duration;
            }
            this.seekDelta = this.seekTarget - ((float) currentPosition);
            String seekText = ShareHelper.formatDuration((long) this.seekTarget) + " [" + (direction == 1 ? "-" : "+") + ShareHelper.formatDuration((long) Math.abs(this.seekDelta)) + "]";
            activity.forwardBackwardText.setVisibility(View.VISIBLE);
            activity.forwardBackwardText.setText(seekText);
            // The seek bar shows the target as a preview; the player itself moves only when
            // onTouch sees ACTION_UP.
            activity.seekBar.setProgress((int) (long) this.seekTarget);
        }
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        String seekText;
        // The container is split into thirds. A double tap in the right third jumps 10 s forward,
        // one in the left third jumps 10 s back, and one in the middle third does nothing.
        if (e.getX() > ((float) ((activity.mainContainer.getWidth() * 2) / 3))) {
            long target = activity.player.getCurrentPosition() + 10000;
            // A jump that would reach or pass the end is skipped, but the hide task below is still
            // posted.
            if (target < activity.player.getDuration()) {
                seekText = ShareHelper.formatDuration(target) + " [+" + ShareHelper.formatDuration(Math.abs(10000)) + "]";
                activity.player.seekTo(target);
                activity.forwardBackwardText.setVisibility(View.VISIBLE);
                activity.forwardBackwardText.setText(seekText);
            }
            // PlayerTickRunnable type 0 hides the seek text after one second.
            activity.forwardBackwardText.postDelayed(new PlayerTickRunnable(activity, 0), 1000);
        } else if (e.getX() < ((float) (activity.mainContainer.getWidth() / 3))) {
            long target = activity.player.getCurrentPosition() - 10000;
            // A target of 0 or less is skipped, so a backward jump within the first 10 s does
            // nothing.
            if (target > 0) {
                seekText = ShareHelper.formatDuration(target) + " [-" + ShareHelper.formatDuration(Math.abs(10000)) + "]";
                activity.player.seekTo(target);
                activity.forwardBackwardText.setVisibility(View.VISIBLE);
                activity.forwardBackwardText.setText(seekText);
            }
            activity.forwardBackwardText.postDelayed(new PlayerTickRunnable(activity, 0), 1000);
        }
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        int streamMaxVolume = activity.controlHelper.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if(moveEvent == null || downEvent == null) {
            return true;
        }
        // A drag becomes a seek only while no vertical drag holds the lock, and only when both the
        // total displacement and this step are more horizontal than vertical.
        if (!this.scrollLocked && (Math.abs(moveEvent.getX() - downEvent.getX()) > Math.abs(moveEvent.getY() - downEvent.getY())) && (Math.abs(distanceX) > Math.abs(distanceY))) {
            this.horizontalScroll = true;
            this.gestureActive = true;
            if(moveEvent.getX() - downEvent.getX() > 0) {
                // The distance passed is always positive; the direction code carries the sign.
                this.seekBy(2, moveEvent.getX() - downEvent.getX());
            } else {
                this.seekBy(1, downEvent.getX() - moveEvent.getX());
            }
        } else if (!this.horizontalScroll && downEvent.getX() > (float) (this.activity.mainContainer.getWidth() / 2)) {
            this.scrollLocked = true;
            this.gestureActive = true;
            // distanceY is the previous y minus the current y, so moving the finger up raises the
            // bar. The bar clamps progress to its own range.
            this.activity.volumeBar.incrementProgressBy((int) distanceY);
            // Bar progress is scaled to stream steps through gestureBarMax, which is the bar max.
            // For example, 405 of 810 with 15 steps gives 7.
            int streamVolume = (int) (((float) streamMaxVolume) * (((float) this.activity.volumeBar.getProgress()) / ((float) this.activity.gestureBarMax)));
            this.activity.controlHelper.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
            this.activity.volumeBar.setProgressTintList(ColorStateList.valueOf(MaterialColors.getColor(this.activity.volumeBar, R.attr.colorAccent)));
            this.activity.volumeLayout.setVisibility(View.VISIBLE);
            // Any volume drag also clears mute: the static flag, the system stream mute and the
            // mute button's background.
            VideoPlayerActivity.isSoundOn = true;
            ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_MUSIC, false);
            this.activity.muteButton.setBackgroundResource(com.vallelia.allformat.R.drawable.player_unselbtn);
            // Only one of the two overlays is shown at a time.
            if (this.activity.brightnessLayout.getVisibility() == View.VISIBLE) {
                this.activity.brightnessLayout.setVisibility(View.GONE);
            }
        } else if (!this.horizontalScroll) {
            this.scrollLocked = true;
            this.gestureActive = true;
            this.activity.brightnessBar.incrementProgressBy((int) distanceY);
            float progress = (((float) this.activity.brightnessBar.getProgress()) / ((float) this.activity.gestureBarMax));
            this.activity.setScreenBrightness(progress);
            this.activity.brightnessBar.setProgressTintList(ColorStateList.valueOf(MaterialColors.getColor(this.activity.brightnessBar, R.attr.colorAccent)));
            this.activity.brightnessLayout.setVisibility(View.VISIBLE);
            if (this.activity.volumeLayout.getVisibility() == View.VISIBLE) {
                this.activity.volumeLayout.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent motionEvent) {
        // If either the toolbar or the controls are showing, both are hidden. Both are shown only
        // when both are hidden.
        if (activity.toolbarLayout.getVisibility() == View.VISIBLE || activity.controlsLayout.getVisibility() == View.VISIBLE) {
            activity.hideToolbar();
            activity.hideControls();
        } else {
            activity.showToolbar();
            activity.showControls();
        }
        return true;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return super.onDown(e);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the detector first, so a finger-up that ends a scroll is handled
        // there before the reset below.
        this.gestureDetector.onTouchEvent(event);
        // The pending seek is applied only on ACTION_UP, and the flags are reset so the next swipe
        // can pick its own direction.
        if (event.getAction() == MotionEvent.ACTION_UP && this.gestureActive) {
            this.gestureActive = false;
            if (this.horizontalScroll) {
                // seekTarget is used only if this drag was a seek; a volume or brightness drag
                // leaves the position alone.
                this.activity.player.seekTo((long) this.seekTarget);
            }
            this.horizontalScroll = false;
            this.scrollLocked = false;
            this.activity.forwardBackwardText
                    .postDelayed(new PlayerTickRunnable(activity, 0), 1000);
            // Each visible overlay is hidden half a second after release by a HideViewRunnable
            // posted on a new Handler bound to this thread's looper.
            if (this.activity.volumeLayout.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(
                        new HideViewRunnable(this, 0), 500);
            }
            if (this.activity.brightnessLayout.getVisibility() == View.VISIBLE) {
                new Handler().postDelayed(new HideViewRunnable(this, 1), 500);
            }
            // Any finished drag also hides the toolbar and the controls.
            this.activity.hideToolbar();
            this.activity.hideControls();
        }
        // Returns true so this view keeps receiving the rest of the touch stream.
        return true;
    }
}
