/*
 * Receives broadcasts for the player activity and acts according to the receiverType fixed when
 * the receiver is built. Type 0 turns media-control broadcasts into play/pause, next or previous
 * on the activity. Any other type closes the activity and removes its task.
 */
package adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallelia.allformat.Player.VideoPlayerActivity;

public final   class ControlReceiver extends BroadcastReceiver {

    public final int receiverType;
    public final VideoPlayerActivity activity;

    public ControlReceiver(VideoPlayerActivity videoPlayerActivity, int receiverType) {
        this.receiverType = receiverType;
        this.activity = videoPlayerActivity;
    }

    @Override
    public final  void onReceive(Context context, Intent intent) {
        switch (this.receiverType) {
            case 0:
                // Broadcasts without the expected action are ignored, as are any that arrive once
                // playerView is null.
                if (intent != null && "media_control123".equals(intent.getAction()) && this.activity.playerView != null) {
                    // A missing extra reads as 0, which matches none of the branches, so the
                    // broadcast is dropped, as are any values other than 1, 2 and 3.
                    int controlType = intent.getIntExtra("control_type123", 0);
                    if (controlType == 1) {
                        this.activity.togglePlayPause();
                        return;
                    } else if (controlType == 2) {
                        this.activity.playNext();
                        return;
                    } else if (controlType == 3) {
                        this.activity.playPrevious();
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Every receiverType other than 0 ends the activity's task on any broadcast, without
            // looking at the intent.
            default:
                this.activity.finishAndRemoveTask();
                return;
        }
    }
}
