/*
 * Interpolator that maps an input in 0 to 1 onto a table of evenly spaced samples. For 5 values,
 * stepSize is 0.25, and input 0.6 gives intStep 2 and alpha (0.6-0.5)/0.25 = 0.4. Both go to
 * MathHelper.interpolate.
 */
package animation;

import android.view.animation.Interpolator;

import math.MathHelper;

/**
 * Takes an array of values, and linearly interpolates between them.
 */
public abstract class TableInterpolator implements Interpolator {

    public final float[] values;
    public final float stepSize;

    public TableInterpolator(float[] values) {
        this.values = values;
        stepSize = 1f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {

        if (input >= 1f) return 1f;
        if (input <= 0f) return 0f;

        // The min clamp keeps intStep+1 a valid index. Inputs at or past either end never reach
        // this line and return 0 or 1 directly.
        int intStep = Math.min((int) ((values.length - 1) * input), values.length - 2);

        float alpha = (input - (stepSize * intStep)) / stepSize;

        return MathHelper.interpolate(values[intStep + 1], values[intStep], alpha, values[intStep]);
    }
}
