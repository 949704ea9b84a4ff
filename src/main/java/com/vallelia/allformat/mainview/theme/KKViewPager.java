/*
 * A ViewPager that, after setAnimationEnabled(true) installs transformPage, shrinks each page by
 * up to 15 % as it moves away from the centre and can also fade it. The flags and the factor are
 * plain fields read on every transform, so a change takes effect on the next scroll frame. Until
 * the setters are called they are false and 0, so there is no transform and no fade.
 */
package com.vallelia.allformat.mainview.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose side pages fade and shrink as they leave the centre. setAnimationEnabled turns
 * the page transform on or off, setFadeEnabled the fading, and setFadeFactor sets how far a page
 * one full width away fades (0.6 leaves it at 40 % opacity).
 */
public class KKViewPager extends ViewPager {
    private boolean animationEnabled;
    private boolean fadeEnabled;
    private float fadeFactor;

    public KKViewPager(Context context) {
        super(context);
    }

    public KKViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
        // reverseDrawingOrder false keeps pages drawn in their normal order; null removes the
        // transform.
        setPageTransformer(false, enabled ? this::transformPage : null);
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeFactor(float factor) {
        fadeFactor = factor;
    }

    private void transformPage(View page, float position) {
        // Distance is clamped to 1. At position -0.5 the scale is 0.925, and with fade on and
        // factor 0.6 the alpha is 0.7. At -2 the scale is 0.85 and the alpha 0.4. The factor
        // itself is not clamped, so a value above 1 gives an alpha below 0 at full distance.
        float distance = Math.min(Math.abs(position), 1f);
        float scale = 1f - 0.15f * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(animationEnabled && fadeEnabled ? 1f - fadeFactor * distance : 1f);
    }
}
