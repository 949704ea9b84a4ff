/*
 * Builds a typed holder over the views of a video row, from either the grid layout or the list
 * layout. inflateGrid and inflateList run the same twelve-id lookup chain and differ only in the
 * layout resource they inflate and the trailing int they pass to the constructor. Each records the
 * id it is about to look up, so a null result ends in an exception naming that id. Both layouts
 * must contain all twelve ids and have a RelativeLayout root for either path to return a binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

public final class VideoItemBinding {

    public final LinearLayout detailsLayout;
    public final ImageView thumbnail;
    public final ImageView moreButton;
    /**
     * Top of the inflated layout, cast from the inflated View only when the binding is built.
     */
    public final RelativeLayout rootView;
    /**
     * Holds the RelativeLayout with id rv_card, not the CardView with id card. The CardView is
     * only checked for presence.
     */
    public final RelativeLayout cardLayout;
    public final TextView title;
    public final TextView duration;
    public final TextView folderName;
    public final TextView size;

    /**
     * Fills every field from its arguments in the order root, thumbnail, more button, details,
     * card layout, then the four text views.
     */
    public VideoItemBinding(RelativeLayout rootView, ImageView thumbnail, ImageView moreButton, LinearLayout detailsLayout, RelativeLayout cardLayout, TextView title, TextView duration, TextView folderName, TextView size, int viewType) {
        this.rootView = rootView;
        this.thumbnail = thumbnail;
        this.moreButton = moreButton;
        this.detailsLayout = detailsLayout;
        this.cardLayout = cardLayout;
        this.title = title;
        this.duration = duration;
        this.folderName = folderName;
        this.size = size;
    }

    /**
     * Inflates item_video_grid against parent without attaching it, then requires all twelve ids
     * to be found before it builds the binding.
     */
    public static VideoItemBinding inflateGrid(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video_grid, parent, false);
        // missingId starts at the first id checked, so a missing CardView is reported as card.
        int missingId = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(root, R.id.card);
        if (card != null) {
            missingId = R.id.imgplay;
            ImageView imgplay = (ImageView) ViewBindings.findChildViewById(root, R.id.imgplay);
            if (imgplay != null) {
                missingId = R.id.imgthumb;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(root, R.id.imgthumb);
                if (thumbnail != null) {
                    missingId = R.id.iv_more;
                    ImageView moreButton = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_more);
                    if (moreButton != null) {
                        // ll1 is kept as detailsLayout. ll2, checked next, only has to exist.
                        missingId = R.id.ll1;
                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll1);
                        if (detailsLayout != null) {
                            missingId = R.id.ll2;
                            LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll2);
                            if (ll2 != null) {
                                missingId = R.id.rv_card;
                                RelativeLayout rvCard = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rv_card);
                                if (rvCard != null) {
                                    missingId = R.id.rvleft;
                                    // rvleft, like card, imgplay and ll2, must be found for
                                    // inflation to succeed but is not stored.
                                    RelativeLayout rvleft = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rvleft);
                                    if (rvleft != null) {
                                        missingId = R.id.tvTitle;
                                        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                                        if (title != null) {
                                            missingId = R.id.txtDur;
                                            TextView duration = (TextView) ViewBindings.findChildViewById(root, R.id.txtDur);
                                            if (duration != null) {
                                                missingId = R.id.txtFolderName;
                                                TextView folderName = (TextView) ViewBindings.findChildViewById(root, R.id.txtFolderName);
                                                if (folderName != null) {
                                                    missingId = R.id.txtsize;
                                                    TextView size = (TextView) ViewBindings.findChildViewById(root, R.id.txtsize);
                                                    if (size != null) {
                                                        // Reached only when all twelve lookups returned
                                                        // non-null. The cast of root to RelativeLayout
                                                        // happens here, so a root of another type throws
                                                        // ClassCastException instead of the missing-view
                                                        // exception.
                                                        return new VideoItemBinding(
                                                                (RelativeLayout) root,
                                                                thumbnail,
                                                                moreButton,
                                                                detailsLayout,
                                                                rvCard,
                                                                title,
                                                                duration,
                                                                folderName,
                                                                size,
                                                                0
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if txtDur is absent, the chain passes nine lookups, sets missingId to
        // txtDur, and gets null. It then drops out of every if, and the message names txtDur.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Runs the same chain and field mapping as inflateGrid over item_video_list, passing 1 instead
     * of 0 as the last constructor argument.
     */
    public static VideoItemBinding inflateList(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_video_list, parent, false);
        int missingId = R.id.card;
        CardView card = (CardView) ViewBindings.findChildViewById(root, R.id.card);
        if (card != null) {
            missingId = R.id.imgplay;
            ImageView imgplay = (ImageView) ViewBindings.findChildViewById(root, R.id.imgplay);
            if (imgplay != null) {
                missingId = R.id.imgthumb;
                ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(root, R.id.imgthumb);
                if (thumbnail != null) {
                    missingId = R.id.iv_more;
                    ImageView moreButton = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_more);
                    if (moreButton != null) {
                        missingId = R.id.ll1;
                        LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll1);
                        if (detailsLayout != null) {
                            missingId = R.id.ll2;
                            LinearLayout ll2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.ll2);
                            if (ll2 != null) {
                                missingId = R.id.rv_card;
                                RelativeLayout rvCard = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rv_card);
                                if (rvCard != null) {
                                    missingId = R.id.rvleft;
                                    RelativeLayout rvleft = (RelativeLayout) ViewBindings.findChildViewById(root, R.id.rvleft);
                                    if (rvleft != null) {
                                        missingId = R.id.tvTitle;
                                        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tvTitle);
                                        if (title != null) {
                                            missingId = R.id.txtDur;
                                            TextView duration = (TextView) ViewBindings.findChildViewById(root, R.id.txtDur);
                                            if (duration != null) {
                                                missingId = R.id.txtFolderName;
                                                TextView folderName = (TextView) ViewBindings.findChildViewById(root, R.id.txtFolderName);
                                                if (folderName != null) {
                                                    missingId = R.id.txtsize;
                                                    TextView size = (TextView) ViewBindings.findChildViewById(root, R.id.txtsize);
                                                    if (size != null) {
                                                        // Built from the same lookups as in inflateGrid, so
                                                        // code using the binding reads the same fields
                                                        // whichever layout was inflated.
                                                        return new VideoItemBinding(
                                                                (RelativeLayout) root,
                                                                thumbnail,
                                                                moreButton,
                                                                detailsLayout,
                                                                rvCard,
                                                                title,
                                                                duration,
                                                                folderName,
                                                                size,
                                                                1
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The reported id is the first in the chain whose lookup returned null. Later ids are
        // never checked once one lookup fails.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }

    /**
     * Assigns the same nine fields as the ten-argument constructor, but takes detailsLayout first
     * and rootView fourth and has no trailing int. Its LinearLayout first parameter is what
     * separates it from the other overload.
     */
    public VideoItemBinding(LinearLayout detailsLayout, ImageView thumbnail, ImageView moreButton, RelativeLayout rootView, RelativeLayout cardLayout, TextView title, TextView duration, TextView folderName, TextView size) {
        this.detailsLayout = detailsLayout;
        this.thumbnail = thumbnail;
        this.moreButton = moreButton;
        this.rootView = rootView;
        this.cardLayout = cardLayout;
        this.title = title;
        this.duration = duration;
        this.folderName = folderName;
        this.size = size;
    }
}
