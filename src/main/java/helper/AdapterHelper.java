/*
 * Inflates dialog_playlist_info without a parent and looks up its three views once, so callers use
 * the fields instead of calling findViewById. The layout root must be a LinearLayout, or the cast
 * in inflate throws.
 */
package helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * Views of the playlist info dialog (dialog_playlist_info): the name, the "N videos" count and
 * the close button.
 */
public final class AdapterHelper {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView countText;
    public final ImageView closeButton;

    private AdapterHelper(LinearLayout root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.tv_plname);
        this.countText = root.findViewById(R.id.tv_plcount);
        this.closeButton = root.findViewById(R.id.iv_close);
    }

    public static AdapterHelper inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach the view returned by getView, for example
        // as the content of a dialog.
        return new AdapterHelper((LinearLayout) inflater.inflate(R.layout.dialog_playlist_info, null, false));
    }

    public View getView() {
        return root;
    }
}
