package o;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Callback of an action mode.
 */
public interface ActionModeCallback {

    /** Called to refresh the menu; returns whether it changed. */
    boolean onPrepareActionMode(ActionMode mode, Menu menu);

    /** Called when a menu item is clicked; returns whether it was handled. */
    boolean onActionItemClicked(ActionMode mode, MenuItem item);

    /** Called when the mode is finished. */
    void onDestroyActionMode(ActionMode mode);
}
