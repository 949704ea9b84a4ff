package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of one playlist row. Only the fold and more icons, the count, the file name and
 * the root are kept.
 */
public final class PlaylistItemBinding {
    public final RelativeLayout container;
    public final TextView count;
    public final TextView fileName;
    public final ImageView foldImage;
    public final ImageView moreImage;
    public final RelativeLayout rootView;

    public PlaylistItemBinding(RelativeLayout rootView2, ImageView foldImage2, ImageView moreImage2, RelativeLayout container2, TextView count2, TextView fileName2, int i) {
        this.rootView = rootView2;
        this.foldImage = foldImage2;
        this.moreImage = moreImage2;
        this.container = container2;
        this.count = count2;
        this.fileName = fileName2;
    }

    /**
     * Inflates against parent without attaching, so the parent's layout params apply to the row
     * while the caller chooses when to add it.
     */
    public static PlaylistItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mplaylist, parent, false);
        int i = R.id.imgfold;
        ImageView foldImage2 = (ImageView) ViewBindings.findChildViewById(root, R.id.imgfold);
        if (foldImage2 != null) {
            i = R.id.imgmore;
            ImageView moreImage2 = (ImageView) ViewBindings.findChildViewById(root, R.id.imgmore);
            if (moreImage2 != null) {
                // The root must be a RelativeLayout. The cast runs after the two icon lookups, so
                // a missing icon is reported before a wrong root type.
                RelativeLayout container2 = (RelativeLayout) root;
                i = R.id.rvleft;
                // rvleft must exist for inflation to succeed, yet it is not stored in the binding.
                RelativeLayout container3 = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rvleft);
                if (container3 != null) {
                    i = R.id.tvcnt;
                    TextView count2 = (TextView) ViewBindings.findChildViewById(root, R.id.tvcnt);
                    if (count2 != null) {
                        i = R.id.txtfname;
                        TextView fileName2 = (TextView) ViewBindings.findChildViewById(root, R.id.txtfname);
                        if (fileName2 != null) {
                            // The root layout also serves as the container.
                            return new PlaylistItemBinding(container2, foldImage2, moreImage2, container2, count2, fileName2, 4);
                        }
                    }
                }
            }
        }
        // Names the first view, in lookup order, whose id was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }
}
