/*
 * Closes the given AlertDialog on click; onClick does not read kind, so every instance behaves the
 * same.
 */
package app.song.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;

    public final AlertDialog dialog;

    @Override
    public final void onClick(View view) {
        // every kind only closes the dialog
        this.dialog.dismiss();
    }

    public DialogDismissListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
