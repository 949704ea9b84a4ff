/*
 * The constructor is private and finds the children itself, so inflate is the only way to get one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * Views of the new-playlist name dialog (dialog_create_playlist): the name field and the cancel
 * and done buttons.
 */
public final class DialogBinding {
    public final LinearLayout root;
    public final EditText input;
    public final TextView cancelButton;
    public final TextView doneButton;

    private DialogBinding(LinearLayout root) {
        this.root = root;
        this.input = root.findViewById(R.id.edt_playlist);
        this.cancelButton = root.findViewById(R.id.tv_cancel);
        this.doneButton = root.findViewById(R.id.tv_done);
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        // The layout is inflated detached, so the caller hands root to the dialog. A missing id
        // leaves its field null, and a root that is not a LinearLayout throws ClassCastException.
        return new DialogBinding((LinearLayout) inflater.inflate(R.layout.dialog_create_playlist, null, false));
    }
}
