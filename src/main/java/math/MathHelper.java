/*
 * Static float math only; the private constructor prevents instances.
 */
package math;

/**
 * Float helpers.
 */
public final class MathHelper {

    private MathHelper() {
    }

    /**
     * Moves from base by fraction of the step from start to end: base + fraction * (end - start).
     * With start equal to base this is the linear interpolation from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float base) {
        // Example: interpolate(10, 0, 0.5, 2) gives 2 + 0.5 * 10 = 7.
        return base + fraction * (end - start);
    }
}
