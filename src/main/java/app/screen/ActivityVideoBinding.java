/*
 * Inflates activity_video once and looks up every child view by id in the private constructor, so
 * inflate hands callers a ready set of fields. An id the layout lacks leaves the matching field
 * null.
 */
package app.screen;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.vallelia.allformat.R;

/**
 * Views of the videos-of-one-folder and videos-of-one-playlist screens (activity_video); frame and
 * exitAdTxt hold the playlist screen's native ad inside frmAdBanner.
 */
public final class ActivityVideoBinding {
    public final View root;
    public final Toolbar toolbarLyt;
    public final TextView tvFloderName;
    public final TextView tvEmpty;
    public final LinearLayout noDataTxtLay;
    public final ProgressBar fltAdplayout;
    public final FrameLayout frmAdBanner;
    public final RecyclerView videoRv;
    public final FrameLayout frame;
    public final LinearLayout exitAdTxt;

    /**
     * Private, so inflate is the only way to get a binding.
     */
    private ActivityVideoBinding(View root) {
        this.root = root;
        this.toolbarLyt = root.findViewById(R.id.toolbarLyt);
        this.tvFloderName = root.findViewById(R.id.tvFloderName);
        this.tvEmpty = root.findViewById(R.id.tvEmpty);
        // The field noDataTxtLay is looked up under the id tvnodata.
        this.noDataTxtLay = root.findViewById(R.id.tvnodata);
        this.fltAdplayout = root.findViewById(R.id.fltAdplayout);
        this.frmAdBanner = root.findViewById(R.id.frmAdBanner);
        this.videoRv = root.findViewById(R.id.videoRv);
        this.frame = root.findViewById(R.id.frame);
        this.exitAdTxt = root.findViewById(R.id.exit_ad_txt);
    }

    public static ActivityVideoBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not applied until
        // something attaches the view, for example setContentView.
        return new ActivityVideoBinding(inflater.inflate(R.layout.activity_video, null, false));
    }
}
