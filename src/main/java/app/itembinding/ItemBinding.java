/*
 * View binding for one song row. inflate builds the layout and looks up each required child, and
 * the constructor stores them for the caller to fill. getRoot returns the inflated RelativeLayout,
 * which serves as the row's view.
 */
package app.itembinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.vallelia.allformat.R;

/**
 * Holds the views of one song row (item_song): title, artist, duration and the more button.
 */
public final class ItemBinding {
    public final RelativeLayout rootView;
    public final TextView title;
    public final TextView artist;
    public final TextView duration;
    public final ImageView moreButton;

    public ItemBinding(RelativeLayout rootView, TextView title, TextView artist, TextView duration, ImageView moreButton) {
        this.rootView = rootView;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.moreButton = moreButton;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates against parent without attaching it; throws naming the first missing view.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from parent while
        // leaving the attaching to the caller.
        View root = inflater.inflate(R.layout.item_song, parent, false);
        // missingId always names the view about to be looked up, so the exception at the end
        // reports the first lookup that failed. For example, if tv_artist is absent, the chain
        // stops with missingId set to tv_artist, and the message names it.
        int missingId = R.id.tv_title;
        TextView title = (TextView) ViewBindings.findChildViewById(root, R.id.tv_title);
        if (title != null) {
            missingId = R.id.tv_artist;
            TextView artist = (TextView) ViewBindings.findChildViewById(root, R.id.tv_artist);
            if (artist != null) {
                missingId = R.id.tv_duration;
                TextView duration = (TextView) ViewBindings.findChildViewById(root, R.id.tv_duration);
                if (duration != null) {
                    missingId = R.id.iv_more;
                    ImageView moreButton = (ImageView) ViewBindings.findChildViewById(root, R.id.iv_more);
                    if (moreButton != null) {
                        // The root is cast to RelativeLayout. A root of another type throws
                        // ClassCastException instead of the missing-view error.
                        return new ItemBinding((RelativeLayout) root, title, artist, duration, moreButton);
                    }
                }
            }
        }
        // getResourceName turns the id into its full resource name, in the form
        // package:id/tv_title, for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
