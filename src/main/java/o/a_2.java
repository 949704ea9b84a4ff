package o;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callback of an action mode.
 */
public interface a_2 {

    /** Called to refresh the menu; returns whether it changed. */
    boolean a(b_2 mode, Menu menu);

    /** Called when a menu item is clicked; returns whether it was handled. */
    boolean b(b_2 mode, MenuItem item);

    /** Called when the mode is finished. */
    void d(b_2 mode);
}
