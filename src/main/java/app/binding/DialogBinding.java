package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallelia.allformat.R;

/**
 * The playlist name dialog (dialog_playlist_name): the name field, cancel and OK.
 */
public final class DialogBinding {
    public final LinearLayout rootView;
    public final EditText input;
    public final TextView cancelButton;
    public final TextView okButton;

    public DialogBinding(LinearLayout rootView, EditText input, TextView cancelButton, TextView okButton) {
        this.rootView = rootView;
        this.input = input;
        this.cancelButton = cancelButton;
        this.okButton = okButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_playlist_name, null, false);
        return new DialogBinding((LinearLayout) view, view.findViewById(R.id.et_playlist_name),
                view.findViewById(R.id.tv_cancel), view.findViewById(R.id.tv_ok));
    }
}
