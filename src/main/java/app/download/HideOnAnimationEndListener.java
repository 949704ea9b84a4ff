/*
 * Hides a view once an animation ends by setting it to GONE. The start and repeat callbacks do
 * nothing.
 */
package app.download;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEndListener implements Animation.AnimationListener {
    public final int kind;
    public final View view;
    public HideOnAnimationEndListener(View view, int kind) {
        this.kind=kind;
        this.view=view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // For kind 0 and for any other kind, the view ends up GONE and takes no space in the
        // layout.
        switch (kind){
            case 0:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
