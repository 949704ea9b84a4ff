/*
 * Inflates dialog_playlist_options and keeps its root, its title text and its rename and delete
 * rows as public fields. getRoot returns the root so it can be set as dialog content; the caller
 * attaches the row listeners.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * The options sheet of a music playlist (dialog_playlist_options): its name and two rows.
 */
public final class DialogBinding {
    public final LinearLayout rootView;
    public final TextView title;
    public final LinearLayout renameOption;
    public final LinearLayout deleteOption;

    public DialogBinding(LinearLayout rootView, TextView title, LinearLayout renameOption, LinearLayout deleteOption) {
        this.rootView = rootView;
        this.title = title;
        this.renameOption = renameOption;
        this.deleteOption = deleteOption;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent, so the root gets no layout params from a
        // container. Unlike ItemBinding, a child missing from the layout is stored as null instead
        // of throwing. A root that is not a LinearLayout throws ClassCastException.
        View view = inflater.inflate(R.layout.dialog_playlist_options, null, false);
        return new DialogBinding((LinearLayout) view, view.findViewById(R.id.tv_playlist_title),
                view.findViewById(R.id.ll_rename_option), view.findViewById(R.id.ll_delete_option));
    }
}
