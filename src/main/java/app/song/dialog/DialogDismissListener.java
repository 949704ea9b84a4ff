package app.song.dialog;

import android.view.View;

import dialog.AlertDialog2;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;

    public final AlertDialog2 dialog;

    @Override
    public final void onClick(View view) {
        // every kind only closes the dialog
        this.dialog.dismiss();
    }

    /**
     * The dialog must be non-null, because onClick dismisses it without a check.
     */
    public DialogDismissListener(AlertDialog2 dd, int i) {
        this.kind = i;
        this.dialog = dd;
    }
}
