/*
 * Small task whose taskType picks one of three jobs for the player activity. Type 0 hides the
 * seek-offset text, type 1 refreshes the time labels and seek bar and then reposts itself, and any
 * other value hides the toolbar and controls.
 */
package adapter;

import android.view.View;

import app.share.ShareHelper;
import com.vallelia.allformat.Player.VideoPlayerActivity;

public final class PlayerTickRunnable implements Runnable {

    public final int taskType;
    public final VideoPlayerActivity activity;

    public PlayerTickRunnable(VideoPlayerActivity videoPlayerActivity, int taskType) {
        this.taskType = taskType;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.activity.forwardBackwardText.setVisibility(View.GONE);
                return;
            case 1:
                // Type 1 runs only while the handler, seek bar and player all exist. If any of
                // them is null it returns without reposting, which ends the refresh loop.
                if (this.activity.progressHandler != null && this.activity.seekBar != null && this.activity.player != null) {
                    // A position of exactly 0 shows 00:00 in both labels and leaves the seek bar's
                    // max as it was.
                    if (this.activity.player.getCurrentPosition() != 0) {
                        long currentPosition = this.activity.player.getCurrentPosition();
                        long duration = this.activity.player.getDuration();
                        // Position is capped at duration, so the current time never shows past the
                        // total.
                        if (currentPosition > duration) {
                            currentPosition = duration;
                        }
                        this.activity.currentTimeText.setText(ShareHelper.formatDuration(currentPosition));
                        this.activity.totalTimeText.setText(ShareHelper.formatDuration(duration));
                        this.activity.seekBar.setProgress((int) currentPosition);
                        // Values above Integer.MAX_VALUE ms would wrap in these int casts.
                        this.activity.seekBar.setMax((int) duration);
                    } else {
                        this.activity.currentTimeText.setText("00:00");
                        this.activity.totalTimeText.setText("00:00");
                        this.activity.seekBar.setProgress(0);
                    }
                    if (this.activity.progressHandler != null) {
                        // Reposts itself every 100 ms, so one posted instance keeps updating until
                        // progressHandler becomes null or its callbacks are removed.
                        this.activity.progressHandler.postDelayed(this, 100);
                        return;
                    }
                    return;
                }
                return;
            default:
                this.activity.hideToolbar();
                this.activity.hideControls();
                return;
        }
    }
}
