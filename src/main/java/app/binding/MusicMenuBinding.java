/*
 * Inflates the menu_musicitem layout and keeps its five action rows as LinearLayout fields beside
 * the RelativeLayout root. inflate walks seven child ids in order and records the id it is about
 * to check, so a failed lookup ends in an exception naming that view. The constructor runs only
 * after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

import androidx.viewbinding.ViewBindings;

public final class MusicMenuBinding {

    public final LinearLayout addToPlaylistLayout;
    public final LinearLayout deleteLayout;
    public final LinearLayout infoLayout;
    public final LinearLayout playNextLayout;
    public final LinearLayout shareLayout;
    /**
     * Root of the inflated menu. The five row fields are all found beneath it.
     */
    public final RelativeLayout rootView;

    /**
     * Stores references only. The root comes first and the add-to-playlist row last, unlike the
     * order in which the fields are declared.
     */
    public MusicMenuBinding(RelativeLayout rootView, LinearLayout deleteLayout, LinearLayout infoLayout, LinearLayout playNextLayout, LinearLayout shareLayout, LinearLayout addToPlaylistLayout, int i) {
        this.rootView = rootView;
        this.deleteLayout = deleteLayout;
        this.infoLayout = infoLayout;
        this.playNextLayout = playNextLayout;
        this.shareLayout = shareLayout;
        this.addToPlaylistLayout = addToPlaylistLayout;
    }

    public static MusicMenuBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.menu_musicitem, null, false);
        // The first and last lookups use ids from the Material and Glide R classes. Those two
        // views must exist for inflation to succeed but are not stored.
        int missingId = com.google.android.material.R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, com.google.android.material.R.id.image);
        if (imageView != null) {
            missingId = R.id.ll_delete;
            LinearLayout deleteLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_delete);
            if (deleteLayout != null) {
                missingId = R.id.ll_info;
                LinearLayout infoLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_info);
                if (infoLayout != null) {
                    missingId = R.id.ll_playnext;
                    LinearLayout playNextLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_playnext);
                    if (playNextLayout != null) {
                        missingId = R.id.ll_share;
                        LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_share);
                        if (shareLayout != null) {
                            // If lladdplaylist is absent, missingId holds that id when the lookup
                            // returns null, and the throw below reports its name.
                            missingId = R.id.lladdplaylist;
                            LinearLayout addToPlaylistLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lladdplaylist);
                            if (addToPlaylistLayout != null) {
                                missingId = com.bumptech.glide.R.id.text;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, com.bumptech.glide.R.id.text);
                                if (textView != null) {
                                    // The cast to RelativeLayout happens only here, after all
                                    // seven lookups pass. A root of another type therefore raises
                                    // ClassCastException rather than the missing-view error.
                                    return new MusicMenuBinding((RelativeLayout) view, deleteLayout, infoLayout, playNextLayout, shareLayout, addToPlaylistLayout, 0);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its package:type/entry name for the message. This
        // line is reached only when some lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
