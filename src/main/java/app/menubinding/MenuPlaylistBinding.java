/*
 * Plain holder for the views of one playlist picker row, passed in already found; it does no
 * inflating or lookups itself.
 */
package app.menubinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one row in the add-to-playlist picker (item_menuplaylist). The root also serves as the
 * container that takes the click.
 */
public final class MenuPlaylistBinding {
    public final RelativeLayout rootView;
    public final ImageView thumbnail;
    public final RelativeLayout container;
    public final RelativeLayout leftLayout;
    public final TextView count;
    public final TextView name;

    /**
     * rootView and container are separate parameters, so a caller can pass the same RelativeLayout
     * for both.
     */
    public MenuPlaylistBinding(RelativeLayout rootView, ImageView thumbnail, RelativeLayout container, RelativeLayout leftLayout, TextView count, TextView name, int i) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.container = container;
        this.leftLayout = leftLayout;
        this.count = count;
        this.name = name;
    }
}
