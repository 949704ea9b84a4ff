/*
 * Inflates the info_musicitem layout and gathers its views into one object of final fields, so
 * callers get typed references instead of repeated id lookups. The static inflate method is the
 * entry point. It inflates the layout with no parent, checks sixteen child ids in a fixed chain,
 * and passes the nine kept views plus the root to the constructor. If any lookup fails, it throws
 * rather than return a partly filled binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds view references only. Nothing here reads music data or sets any text, so filling these
 * views is left to whoever holds the binding.
 */
public final class InfoMusicItemBinding {

    public final TextView albumValue;
    public final TextView artistValue;
    public final TextView dateAddedValue;
    public final TextView durationValue;
    public final TextView fileSizeValue;
    public final TextView formatValue;
    public final ImageView imageClose;
    public final TextView locationValue;
    /**
     * Top of the inflated tree. Every other field is a view found beneath it by inflate.
     */
    public final LinearLayout rootView;
    /**
     * Filled from the txtmusicTitle id, which is the last id in the lookup chain.
     */
    public final TextView musicTitle;

    /**
     * Stores the given references as they are and checks none of them for null. The parameter
     * order is root, close icon, the value views, then the title, which differs from the field
     * declaration order, so positional calls must follow this list. Through inflate, every
     * argument is already non-null.
     */
    public InfoMusicItemBinding(LinearLayout rootView, ImageView imageClose, TextView albumValue, TextView artistValue, TextView dateAddedValue, TextView durationValue, TextView fileSizeValue, TextView formatValue, TextView locationValue, TextView musicTitle) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.albumValue = albumValue;
        this.artistValue = artistValue;
        this.dateAddedValue = dateAddedValue;
        this.durationValue = durationValue;
        this.fileSizeValue = fileSizeValue;
        this.formatValue = formatValue;
        this.locationValue = locationValue;
        this.musicTitle = musicTitle;
    }

    /**
     * Returns the stored root rather than a new inflation, so repeated calls give the same view.
     */
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing null as the parent means the layout attributes on the XML root are not turned into
     * layout params here. Passing false for attachToRoot leaves the returned view unattached.
     */
    public static InfoMusicItemBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.info_musicitem, null, false);
        // The cast runs before any lookup, so a layout whose root is not a LinearLayout fails with
        // ClassCastException rather than the missing-view error below.
        LinearLayout rootLayout = (LinearLayout) root;
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception names that view. Lookups run in a fixed order and stop at the first miss, so
        // only one missing view is reported even if several are absent.
        int missingId = R.id.image_close;
        // The close icon is checked first, so a layout without it fails before any text view is
        // looked up.
        ImageView imageClose = (ImageView) ViewBindings.findChildViewById(root, R.id.image_close);
        if (imageClose != null) {
            missingId = R.id.txalbum_value;
            TextView albumValue = (TextView) ViewBindings.findChildViewById(root, R.id.txalbum_value);
            if (albumValue != null) {
                missingId = R.id.txartist_value;
                TextView artistValue = (TextView) ViewBindings.findChildViewById(root, R.id.txartist_value);
                if (artistValue != null) {
                    missingId = R.id.txtDateAdded;
                    // Label views such as this one must exist for inflation to succeed, yet only
                    // the value views reach the constructor. Seven labels are checked this way.
                    TextView dateAddedLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtDateAdded);
                    if (dateAddedLabel != null) {
                        missingId = R.id.txtDateAdded_value;
                        TextView dateAddedValue = (TextView) ViewBindings.findChildViewById(root, R.id.txtDateAdded_value);
                        if (dateAddedValue != null) {
                            missingId = R.id.txtDuration;
                            TextView durationLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtDuration);
                            if (durationLabel != null) {
                                missingId = R.id.txtDuration_value;
                                TextView durationValue = (TextView) ViewBindings.findChildViewById(root, R.id.txtDuration_value);
                                if (durationValue != null) {
                                    missingId = R.id.txtFileSize;
                                    TextView fileSizeLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtFileSize);
                                    if (fileSizeLabel != null) {
                                        missingId = R.id.txtFileSize_value;
                                        TextView fileSizeValue = (TextView) ViewBindings.findChildViewById(root, R.id.txtFileSize_value);
                                        if (fileSizeValue != null) {
                                            missingId = R.id.txtFormat;
                                            TextView formatLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtFormat);
                                            if (formatLabel != null) {
                                                missingId = R.id.txtFormat_value;
                                                TextView formatValue = (TextView) ViewBindings.findChildViewById(root, R.id.txtFormat_value);
                                                // For example, if txtFormat_value is absent, the
                                                // chain passes the first ten lookups, sets missingId
                                                // to that id, and gets null. It then falls out of
                                                // every if, and the throw reports txtFormat_value.
                                                if (formatValue != null) {
                                                    missingId = R.id.txtLocation;
                                                    TextView locationLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtLocation);
                                                    if (locationLabel != null) {
                                                        missingId = R.id.txtLocation_value;
                                                        TextView locationValue = (TextView) ViewBindings.findChildViewById(root, R.id.txtLocation_value);
                                                        if (locationValue != null) {
                                                            missingId = R.id.txtalbum;
                                                            TextView albumLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtalbum);
                                                            if (albumLabel != null) {
                                                                missingId = R.id.txtartist;
                                                                TextView artistLabel = (TextView) ViewBindings.findChildViewById(root, R.id.txtartist);
                                                                if (artistLabel != null) {
                                                                    missingId = R.id.txtmusicTitle;
                                                                    TextView musicTitle = (TextView) ViewBindings.findChildViewById(root, R.id.txtmusicTitle);
                                                                    if (musicTitle != null) {
                                                                        // Reached only after all sixteen lookups returned
                                                                        // non-null, so a binding built here holds no null
                                                                        // view.
                                                                        return new InfoMusicItemBinding(rootLayout, imageClose, albumValue, artistValue, dateAddedValue, durationValue, fileSizeValue, formatValue, locationValue, musicTitle);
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
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message carries the full resource name of
        // id missingId in package:id/name form, for example the txtDuration_value entry when that view is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
    }
}
