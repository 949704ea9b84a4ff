/*
 * Inflates the item_mplaylist row against a given parent, checks five child ids in a fixed order,
 * and wraps the kept views in one binding object. A failed lookup throws with the name of the
 * first missing id. Otherwise the four kept children and the root are all non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

public final class PlaylistItemBinding {
    /**
     * Set from the inflated root, so it is the same object as rootView.
     */
    public final RelativeLayout container;
    public final TextView count;
    public final TextView fileName;
    public final ImageView foldImage;
    public final ImageView moreImage;
    public final RelativeLayout rootView;

    public PlaylistItemBinding(RelativeLayout rootView, ImageView foldImage, ImageView moreImage, RelativeLayout container, TextView count, TextView fileName, int i) {
        this.rootView = rootView;
        this.foldImage = foldImage;
        this.moreImage = moreImage;
        this.container = container;
        this.count = count;
        this.fileName = fileName;
    }

    /**
     * The parent is passed so layout params can be built against it, while false for attachToRoot
     * leaves the view unattached.
     */
    public static PlaylistItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_mplaylist, parent, false);
        int missingId = R.id.imgfold;
        ImageView foldImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imgfold);
        if (foldImage != null) {
            missingId = R.id.imgmore;
            ImageView moreImage = (ImageView) ViewBindings.findChildViewById(root, R.id.imgmore);
            if (moreImage != null) {
                // The root is cast here, after imgfold and imgmore are found. A root that is not a
                // RelativeLayout therefore fails with ClassCastException only once those two
                // lookups have passed.
                RelativeLayout container = (RelativeLayout) root;
                missingId = R.id.rvleft;
                // rvleft must be present for inflation to succeed but is not passed to the
                // constructor.
                RelativeLayout rvleft = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rvleft);
                if (rvleft != null) {
                    missingId = R.id.tvcnt;
                    TextView count = (TextView) ViewBindings.findChildViewById(root, R.id.tvcnt);
                    if (count != null) {
                        missingId = R.id.txtfname;
                        TextView fileName = (TextView) ViewBindings.findChildViewById(root, R.id.txtfname);
                        if (fileName != null) {
                            // The root layout also serves as the container.
                            return new PlaylistItemBinding(container, foldImage, moreImage, container, count, fileName, 4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
