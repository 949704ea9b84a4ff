/*
 * Sets the helper player's volume on every animation frame from the stored animator's current
 * value. The cast to Float needs an animator that produces floats, such as one built with ofFloat.
 */
package adapter;

import android.animation.ValueAnimator;

public final class VolumeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final PlayerControlHelper helper;
    public final ValueAnimator animator;

    public VolumeUpdateListener(PlayerControlHelper helper, ValueAnimator animator) {
        this.helper = helper;
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.helper.player.setVolume((Float) this.animator.getAnimatedValue());
    }
}
