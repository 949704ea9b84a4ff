/*
 * Delayed task, posted by the gesture listener after a finger lifts, that hides either the volume
 * overlay or the brightness overlay of the player activity.
 */
package adapter;

import android.view.View;

public final class HideViewRunnable implements Runnable {

    // 0 hides the volume overlay, anything else the brightness overlay
    public final int viewType;
    /**
     * Used only to reach the activity, through the listener's public activity field.
     */
    public final PlayerGestureListener gestureListener;

    public HideViewRunnable(PlayerGestureListener playerGestureListener, int viewType) {
        this.viewType = viewType;
        this.gestureListener = playerGestureListener;
    }

    @Override
    public final  void run() {
        switch (this.viewType) {
            case 0:
                this.gestureListener.activity.volumeLayout.setVisibility(View.GONE);
                return;
            default:
                this.gestureListener.activity.brightnessLayout.setVisibility(View.GONE);
                return;
        }
    }
}
