/*
 * inflate builds the whole binding: it inflates activity_theme detached, then finds the three
 * children by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vallelia.allformat.R;

/**
 * The views of activity_theme: the bottom ad area (add_lay) with its placeholder text and the
 * frame the native ad goes into.
 */
public final class ActivityThemeBinding {
    public final LinearLayout root;
    public final RelativeLayout adLayout;
    public final LinearLayout nativeAdPlaceholder;
    public final FrameLayout frame;

    public ActivityThemeBinding(LinearLayout root, RelativeLayout adLayout, LinearLayout nativeAdPlaceholder, FrameLayout frame) {
        this.root = root;
        this.adLayout = adLayout;
        this.nativeAdPlaceholder = nativeAdPlaceholder;
        this.frame = frame;
    }

    public static ActivityThemeBinding inflate(LayoutInflater inflater) {
        // With a null parent and attach false, the caller must set root as the content view. The
        // cast requires the layout's root to be a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_theme, null, false);
        // exit_ad_txt fills nativeAdPlaceholder. A missing id leaves its field null, and a view of
        // another type throws ClassCastException.
        return new ActivityThemeBinding(root, root.findViewById(R.id.add_lay), root.findViewById(R.id.exit_ad_txt), root.findViewById(R.id.frame));
    }
}
