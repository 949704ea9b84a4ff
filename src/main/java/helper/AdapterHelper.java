package helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * The playlist info dialog (dialog_playlist_info): name, count line and a close icon.
 */
public final class AdapterHelper {
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView countText;
    public final ImageView closeButton;

    public AdapterHelper(LinearLayout root, TextView titleText, TextView countText, ImageView closeButton) {
        this.root = root;
        this.titleText = titleText;
        this.countText = countText;
        this.closeButton = closeButton;
    }

    public static AdapterHelper inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_playlist_info, null, false);
        return new AdapterHelper((LinearLayout) view, view.findViewById(R.id.tv_info_title),
                view.findViewById(R.id.tv_info_count), view.findViewById(R.id.iv_info_close));
    }
}
