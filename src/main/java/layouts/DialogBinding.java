/*
 * Inflates dialog_playlist_menu without a parent and keeps its title and two row layouts as public
 * fields. The layout root must be a LinearLayout, or the cast in inflate throws.
 */
package layouts;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * Views of a video playlist's row menu (dialog_playlist_menu): the playlist name, the delete row
 * and the info row.
 */
public final class DialogBinding {
    public final LinearLayout root;
    public final TextView titleText;
    public final LinearLayout deleteLayout;
    public final LinearLayout infoLayout;

    private DialogBinding(LinearLayout root) {
        this.root = root;
        this.titleText = root.findViewById(R.id.tv_title);
        this.deleteLayout = root.findViewById(R.id.ll_delete);
        this.infoLayout = root.findViewById(R.id.ll_rename);
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        return new DialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_playlist_menu, null, false));
    }
}
