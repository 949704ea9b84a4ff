/* Stand-in for the SignSeekBar library's size helper (library not served here): b(dp) turns dp
 * into whole pixels with the system display density. */
package k9;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static int b(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
