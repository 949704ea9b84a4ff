/*
 * Dismisses the AlertDialog it was built with when the clicked view fires. The type field picks a
 * switch branch, but every branch, default included, runs the same null check and dismiss, so any
 * type value behaves the same.
 */
package app.folder;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Selects a branch in onClick. Values 0 to 3 and every other value reach identical code.
     */
    public final int type;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AlertDialog dialog = this.dialog;
                // The stored dialog goes through the null check before dismiss is called on it.
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 1: {
                AlertDialog dialog = this.dialog;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 2: {
                AlertDialog dialog = this.dialog;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            case 3: {
                AlertDialog dialog = this.dialog;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
            default: {
                AlertDialog dialog = this.dialog;
                app.util.Checks.checkNotNullParameter(dialog, "$dd");
                dialog.dismiss();
                return;
            }
        }
    }
}
