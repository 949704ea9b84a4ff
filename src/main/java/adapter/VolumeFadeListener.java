/*
 * Animator listener that brackets a volume fade on the helper's player. The start volume is
 * applied when the animation begins, and the end volume when it ends or is cancelled, so a
 * cancelled fade still lands on the end value.
 */
package adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class VolumeFadeListener extends AnimatorListenerAdapter {

    public final PlayerControlHelper helper;
    public final float endVolume;
    public final float startVolume;

    public VolumeFadeListener(PlayerControlHelper helper, float endVolume, float startVolume) {
        this.helper = helper;
        this.endVolume = endVolume;
        this.startVolume = startVolume;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.helper.player.setVolume(this.startVolume);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.helper.player.setVolume(this.endVolume);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.helper.player.setVolume(this.endVolume);
    }
}
