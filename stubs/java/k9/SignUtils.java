/* Stand-in for the SignSeekBar library's size helper (library not served here): dp2px(dp) turns
 * dp into whole pixels with the system display density. */
package k9;

import android.content.res.Resources;

public final class SignUtils {
    private SignUtils() {
    }

    public static int dp2px(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
