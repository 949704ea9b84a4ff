/*
 * Repeats a local stop broadcast on a handler until the video player stops or the attempts run
 * out.
 */
package c;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.share.ShareHelper;
import com.vallelia.allformat.Player.VideoPlayerActivity;

/**
 * The delayed stop that ShareHelper.stopVideoPlayback posts after its first stop broadcast: while
 * the video player is still running it sends the broadcast again every 20 ms, up to maxAttempts
 * times.
 */
public final class PlayerStopRetry implements Runnable {

    public final Context context;
    public final Handler handler;
    public final int maxAttempts;
    public final int attempt;

    public PlayerStopRetry(Context context, Handler handler, int maxAttempts, int attempt) {
        this.context = context;
        this.handler = handler;
        this.maxAttempts = maxAttempts;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // A player that stops an earlier one before it plays is itself the running player by
        // now, so only other callers repeat the broadcast.
        if (attempt < maxAttempts && !(context instanceof VideoPlayerActivity) && ShareHelper.isVideoPlayerRunning(context)) {
            // Each pass sends one more broadcast and schedules the next with attempt + 1. When the
            // player is gone or attempt reaches maxAttempts, nothing is posted and the chain ends.
            // With maxAttempts 3 from attempt 0, at most three more broadcasts go out, about 20 ms
            // apart.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("RECEIVER_STOP_VIDEO"));
            handler.postDelayed(new PlayerStopRetry(context, handler, maxAttempts, attempt + 1), 20L);
        }
    }
}
