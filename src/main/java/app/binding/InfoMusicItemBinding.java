package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the music info layout, found once at inflation and kept as fields. Only the
 * close button, the title and the value fields are kept; the label views are checked for presence
 * but not stored.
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
    public final LinearLayout rootView;
    public final TextView musicTitle;

    /**
     * Parameters are stored as given with no null checks; only inflate ensures every field is
     * non-null.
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

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from R.layout.info_musicitem. It either returns a binding with every
     * field set or throws; there is no partial result.
     */
    public static InfoMusicItemBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's layout_ attributes are not applied
        // and the view is not added anywhere; the caller decides where it goes.
        View root = inflater.inflate(R.layout.info_musicitem, null, false);
        // The cast assumes the layout's root is a LinearLayout; any other root type fails here
        // with ClassCastException before any lookup runs.
        LinearLayout rootLayout = (LinearLayout) root;
        // missingId always holds the id being looked up, so when a lookup returns null the
        // exception names that view. Lookups run in a fixed order and stop at the first miss, so
        // only one missing view is reported even if several are absent.
        int missingId = R.id.image_close;
        ImageView imageClose_view = (ImageView) ViewBindings.findChildViewById(root, R.id.image_close);
        if (imageClose_view != null) {
            missingId = R.id.txalbum_value;
            TextView albumValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txalbum_value);
            if (albumValueTextView != null) {
                missingId = R.id.txartist_value;
                TextView artistValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txartist_value);
                if (artistValueTextView != null) {
                    // The label views from here on must exist for inflation to succeed, although
                    // only their value counterparts are kept.
                    missingId = R.id.txtDateAdded;
                    TextView dateAdded_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtDateAdded);
                    if (dateAdded_view != null) {
                        missingId = R.id.txtDateAdded_value;
                        TextView dateAddedValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txtDateAdded_value);
                        if (dateAddedValueTextView != null) {
                            missingId = R.id.txtDuration;
                            TextView duration_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtDuration);
                            if (duration_view != null) {
                                missingId = R.id.txtDuration_value;
                                TextView durationValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txtDuration_value);
                                if (durationValueTextView != null) {
                                    missingId = R.id.txtFileSize;
                                    TextView fileSize_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtFileSize);
                                    if (fileSize_view != null) {
                                        missingId = R.id.txtFileSize_value;
                                        TextView fileSizeValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txtFileSize_value);
                                        if (fileSizeValueTextView != null) {
                                            missingId = R.id.txtFormat;
                                            TextView format_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtFormat);
                                            if (format_view != null) {
                                                missingId = R.id.txtFormat_value;
                                                TextView formatValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txtFormat_value);
                                                if (formatValueTextView != null) {
                                                    missingId = R.id.txtLocation;
                                                    TextView location_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtLocation);
                                                    if (location_view != null) {
                                                        missingId = R.id.txtLocation_value;
                                                        TextView locationValueTextView = (TextView) ViewBindings.findChildViewById(root, R.id.txtLocation_value);
                                                        if (locationValueTextView != null) {
                                                            missingId = R.id.txtalbum;
                                                            TextView album_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtalbum);
                                                            if (album_view != null) {
                                                                missingId = R.id.txtartist;
                                                                TextView artist_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtartist);
                                                                if (artist_view != null) {
                                                                    missingId = R.id.txtmusicTitle;
                                                                    TextView musicTitle_view = (TextView) ViewBindings.findChildViewById(root, R.id.txtmusicTitle);
                                                                    if (musicTitle_view != null) {
                                                                        return new InfoMusicItemBinding(rootLayout, imageClose_view, albumValueTextView, artistValueTextView, dateAddedValueTextView, durationValueTextView, fileSizeValueTextView, formatValueTextView, locationValueTextView, musicTitle_view);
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
