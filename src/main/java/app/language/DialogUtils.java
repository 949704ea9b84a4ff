/*
 * Static helpers for dialog windows. One fetches a dialog's window with an optional null check,
 * and the other gives a window a solid ColorDrawable background.
 */
package app.language;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Window helpers for the app's dialogs. */
public final class DialogUtils {

    private DialogUtils() {
    }

    /** Paints the window's background in one colour (0 makes it transparent). */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /** The dialog's window; unless allowNull, a dialog without one throws. */
    public static Window getWindow(Dialog dialog, boolean allowNull) {
        // With allowNull true, a missing window is returned as null, so the caller must check it
        // before passing it to setWindowBackground.
        Window window = dialog.getWindow();
        if (window == null && !allowNull) {
            throw new NullPointerException("dialog has no window");
        }
        return window;
    }
}
