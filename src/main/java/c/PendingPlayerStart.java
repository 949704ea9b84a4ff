/*
 * Delays an activity start until an earlier video player stops, polling on the given handler.
 */
package c;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.share.ShareHelper;

/**
 * The delayed start that ShareHelper.startActivityInPip posts after its stop broadcast: while the
 * previous video player is still running it checks again 20 ms later, up to maxAttempts times,
 * then starts the intent.
 */
public final class PendingPlayerStart implements Runnable {

    public final Context context;
    public final Handler handler;
    public final Intent intent;
    public final int maxAttempts;
    public final int attempt;

    public PendingPlayerStart(Context context, Handler handler, Intent intent, int maxAttempts, int attempt) {
        this.context = context;
        this.handler = handler;
        this.intent = intent;
        this.maxAttempts = maxAttempts;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // Each retry posts a new instance with attempt + 1, so no instance ever changes. Once
        // attempt reaches maxAttempts, the intent starts even if the player still runs. With
        // maxAttempts 5 and attempt 0, the start waits at most about 5 × 20 = 100 ms plus handler
        // delay.
        if (attempt < maxAttempts && ShareHelper.isVideoPlayerRunning(context)) {
            handler.postDelayed(new PendingPlayerStart(context, handler, intent, maxAttempts, attempt + 1), 20L);
            return;
        }
        context.startActivity(intent);
    }
}
